/*
 * Adds a playlists section to a lazy list: a title, a sticky carousel for picking a playlist, and
 * a horizontal pager that shows the games of one playlist per page. The carousel and the pager get
 * the same PagerState. Each game tap becomes a PlaylistsGameClickEvent that carries the game id,
 * its position in its playlist and the playlist slug. The showAsSkeleton flag reaches both the
 * carousel and every game row, and while it is set, taps are ignored.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.playlists

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.games.common.CommonGameListItem
import nl.garnolin.mcdpg.amalia.destination.games.common.ListItemDivider
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameListItem
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.playlists.selectcarousel.SelectListCarousel
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomePlaylistsThemeData

/**
 * Emits three lazy-list entries in a fixed order: the title item, the sticky carousel, then the
 * pager item. Because the carousel is a sticky header, it stays pinned at the top while the pager
 * below it scrolls.
 */
public fun LazyListScope.playlistsItems(
    playlistPagerState: PagerState,
    playlists: ImmutableList<GameList>,
    showAsSkeleton: Boolean,
    onGameClick: (PlaylistsGameClickEvent) -> Unit,
    themeData: HomePlaylistsThemeData
) {
    // One fraction is applied to all three entries, so the title, the carousel and the pager share
    // the same width.
    val widthFraction = themeData.dimensions.widthFraction

    item {
        Text(
            provideString(StringKey.Destination.Game.PlaylistsHeader),
            modifier = Modifier
                .fillMaxWidth(widthFraction)
                .padding(horizontal = themeData.dimensions.horizontalPaddingDp.dp)
                .padding(top = 20.dp, bottom = 5.dp),
            style = LocalThemeData.current.section.textStyles.title
        )
    }

    // The opaque background keeps rows that scroll underneath the pinned carousel from showing
    // through it.
    stickyHeader {
        SelectListCarousel(
            playlistPagerState,
            playlists,
            modifier = Modifier
                .fillMaxWidth(widthFraction)
                .background(LocalThemeData.current.material.colors.background)
                .padding(vertical = 20.dp),
            showAsSkeleton = showAsSkeleton
        )
    }

    item {
        HorizontalPager(
            state = playlistPagerState,
            modifier = Modifier
                .fillMaxWidth(widthFraction)
                .wrapContentHeight(),
            verticalAlignment = Alignment.Top
        ) {
            // The page index is used directly as an index into playlists, so the pager state's
            // page count must not exceed playlists.size. For example, page 1 shows playlists[1].
            playlists[it].let { list ->
                PlaylistItems(
                    list.items,
                    onGameClick = { index, game ->
                        onGameClick(
                            PlaylistsGameClickEvent(
                                game,
                                index,
                                list.trackingVariables.slug
                            )
                        )
                    },
                    themeData.dimensions.horizontalPaddingDp.dp,
                    showAsSkeleton
                )
            }
        }
    }
}

/**
 * A plain Column composes every row of the playlist at once, because it sits inside a single
 * lazy-list item.
 */
@Composable
private fun PlaylistItems(
    list: ImmutableList<GameListItem>,
    onGameClick: (Int, String) -> Unit,
    horizontalPadding: Dp,
    showAsSkeleton: Boolean
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        list.forEachIndexed { index, item ->
            CommonGameListItem(item,
                LocalThemeData.current.gameItem,
                onItemClick = {
                    // Placeholder items are not clickable
                    if (!showAsSkeleton) {
                        // The index is the position within this playlist, so tapping its third
                        // game reports 2.
                        onGameClick(index, item.gameId)
                    }
                },
                horizontalPadding,
                modifier = Modifier.testTag("PlaylistGameListItem"),
                showAsSkeleton
            )
            // The divider goes only between rows: with three items, it follows the first and
            // second. The check compares with equals, so any item equal to the last one also gets
            // no divider.
            if (list.lastOrNull() != item) {
                ListItemDivider()
            }
        }
    }
}
