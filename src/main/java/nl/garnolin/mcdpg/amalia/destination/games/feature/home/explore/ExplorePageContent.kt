/*
 * Renders the explore tab of the home screen as one vertically scrolling list built from a map of
 * section states. Each map entry is matched on its type and handed to a section builder. That
 * builder's game clicks are re-wrapped with a tracking list type before reaching the single
 * onGameClick callback. Playlist state is resolved up front so that a pager state sized to it can
 * be remembered before the list is built. A coroutine scrolls the list back to the top each time
 * scrollToTop emits.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.explore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlin.reflect.KClass
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.HomeListState
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.BundleClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.GameClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.NewsItemClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.bundles.gameBundlesItems
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.featured.featuredColumnSwimlanes
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.news.newsColumn
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.playlists.PlaylistsSkeletonData
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.playlists.playlistsItems
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.recentlyplayed.recentlyPlayedSwimlane
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData
import nl.garnolin.mcdpg.amalia.destination.games.tracking.home.TrackingListType

/**
 * The map is keyed by section state class, so each section type appears at most once, and its
 * iteration order sets the order of sections on screen.
 */
@Composable
internal fun ExplorePageContent(
    lists: ImmutableMap<KClass<out HomeListState.Explore>, HomeListState.Explore>,
    scrollToTop: Flow<*>,
    onBundleClick: (BundleClickEvent) -> Unit,
    onGameClick: (event: GameClickEvent) -> Unit,
    onNewsItemClick: (NewsItemClickEvent) -> Unit,
) {
    val themeData = LocalThemeData.current
    val materialData = themeData.material
    // Looks up the playlists entry by its class key; a missing entry or a value that is not a
    // Playlists state yields null.
    val playlistsState = lists[HomeListState.Explore.Playlists::class] as? HomeListState.Explore.Playlists
    // A null state maps to an empty list, Loading maps to skeleton placeholder data so the pager
    // still has pages to draw, and Ready maps to the real items.
    val playlists = when (playlistsState) {
        null -> persistentListOf()
        is HomeListState.Explore.Playlists.Loading -> PlaylistsSkeletonData.playlists
        is HomeListState.Explore.Playlists.Ready -> playlistsState.items
    }
    // Remembered here so that the scroll-to-top effect and the LazyColumn drive the same list
    // state.
    val lazyColumnState = rememberLazyListState()
    // The page count is read from playlists.size; for example, three ready playlists give three
    // pages, and an absent playlists entry gives zero.
    val playlistsPagerState = rememberPagerState { playlists.size }
    // Keyed on Unit, so collection starts once and is not restarted on recomposition; it is
    // cancelled when this composable leaves composition.
    LaunchedEffect(Unit) {
        scrollToTop.collect {
            // Each emission animates back to the first item; the emitted value itself is ignored.
            lazyColumnState.animateScrollToItem(0)
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(materialData.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Read in composable scope because the LazyColumn content lambda is not composable and
        // cannot read composition locals.
        val homePlaylistsData = LocalThemeData.current.homePlaylists
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .background(materialData.colors.background),
            state = lazyColumnState,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Featured, bundle and playlist clicks are re-wrapped with a list type that carries
            // the slug reported by the section, recently played clicks get a fixed list type, and
            // news clicks pass straight through. The playlists branch renders the precomputed
            // playlists and pager state rather than the matched model. It shows skeletons while
            // that state is Loading.
            lists.forEach { listModel ->
                when (val model = listModel.value) {
                    is HomeListState.Explore.Featured -> featuredColumnSwimlanes(
                        featured = model,
                        onGameClick = { gameClickEvent ->
                            onGameClick(
                                GameClickEvent(
                                    gameId = gameClickEvent.gameId,
                                    indexInList = gameClickEvent.indexInList,
                                    listType = TrackingListType.Featured(gameClickEvent.featuredListSlug),
                                ),
                            )
                        },
                    )
                    is HomeListState.Explore.Bundles -> gameBundlesItems(
                        bundles = model,
                        onMoreItemsClick = onBundleClick,
                        onGameClick = { gameClickEvent ->
                            onGameClick(
                                GameClickEvent(
                                    gameId = gameClickEvent.gameId,
                                    indexInList = gameClickEvent.indexInList,
                                    listType = TrackingListType.Bundle(gameClickEvent.bundleListSlug),
                                ),
                            )
                        },
                    ) { _, _ ->
                        // Nothing extra is added to the list here
                    }
                    is HomeListState.Explore.Playlists -> playlistsItems(
                        playlistPagerState = playlistsPagerState,
                        playlists = playlists,
                        showAsSkeleton = playlistsState is HomeListState.Explore.Playlists.Loading,
                        onGameClick = { gameClickEvent ->
                            onGameClick(
                                GameClickEvent(
                                    gameId = gameClickEvent.gameId,
                                    indexInList = gameClickEvent.indexInList,
                                    listType = TrackingListType.Playlist(gameClickEvent.playlistSlug),
                                ),
                            )
                        },
                        themeData = homePlaylistsData,
                    )
                    is HomeListState.Explore.News -> newsColumn(
                        newsItems = model,
                        onNewsItemClick = onNewsItemClick,
                    )
                    is HomeListState.Explore.RecentlyPlayed -> recentlyPlayedSwimlane(
                        recentlyPlayed = model,
                        onGameClick = { gameClickEvent ->
                            onGameClick(
                                GameClickEvent(
                                    gameId = gameClickEvent.gameId,
                                    indexInList = gameClickEvent.indexInList,
                                    listType = TrackingListType.RecentlyPlayed,
                                ),
                            )
                        },
                    )
                }
            }
            // Added after all sections, its height comes from navigationBarsPadding, so the last
            // section can scroll clear of the system navigation bar.
            item {
                Spacer(modifier = Modifier.navigationBarsPadding())
            }
        }
    }
}
