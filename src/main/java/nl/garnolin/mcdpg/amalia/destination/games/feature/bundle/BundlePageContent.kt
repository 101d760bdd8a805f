/*
 * Renders a bundle screen as a themed full-screen column, with a details toolbar above a lazily
 * built list of games. The top composable picks what the list shows from the view state: skeleton
 * placeholder items while loading, the bundle's real items when ready, and no list in any other
 * state. Bundle turns each row click into a GameClickEvent that carries the row's index and a
 * Bundle list type keyed by the slug.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.bundle

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.ImmutableList
import nl.garnolin.mcdpg.amalia.destination.games.common.CommonDetailsToolbar
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameListItem
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.GameClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData
import nl.garnolin.mcdpg.amalia.destination.games.tracking.home.TrackingListType

@Composable
internal fun BundlePageContent(
    viewState: BundleViewState.BundleState,
    onGameClick: (event: GameClickEvent) -> Unit,
    onBack: () -> Unit,
    onFeedbackClick: (() -> Unit)?,
) {
    val material = LocalThemeData.current.material
    val toolbar = LocalThemeData.current.toolbar

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(material.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title is null unless the state is Ready, so the toolbar shows no title while loading
        // or in any other state.
        val title = (viewState as? BundleViewState.BundleState.Ready)?.bundle?.title

        CommonDetailsToolbar(
            toolbarThemeData = toolbar,
            onBack = onBack,
            onFeedbackClick = onFeedbackClick,
            title = title,
        )

        // Any BundleState other than Loading or Ready falls to the else branch and renders only
        // the toolbar.
        when (viewState) {
            is BundleViewState.BundleState.Loading -> {
                // Skeleton rows get an empty slug and a no-op click handler, so tapping a
                // placeholder emits no event.
                Bundle(
                    slug = "",
                    items = BundleSkeletonData.items,
                    onGameClick = {},
                    showAsSkeleton = true,
                )
            }
            is BundleViewState.BundleState.Ready -> {
                Bundle(
                    slug = viewState.bundle.trackingVariables.slug,
                    items = viewState.bundle.items,
                    onGameClick = onGameClick,
                    showAsSkeleton = false,
                )
            }
            else -> Unit
        }
    }
}

@Suppress("LongMethod")
@Composable
fun Bundle(
    slug: String,
    items: ImmutableList<GameListItem>,
    onGameClick: (event: GameClickEvent) -> Unit,
    showAsSkeleton: Boolean,
) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The loop index becomes indexInList; for example, tapping the third game sends
        // indexInList = 2. Only the row equal to items.last() has no divider, so any earlier item
        // equal to it also has none.
        items.forEachIndexed { i, item ->
            bundleGameListItem(
                gameListItem = item,
                showAsSkeleton = showAsSkeleton,
                onGameClick = {
                    onGameClick.invoke(
                        GameClickEvent(
                            gameId = it,
                            indexInList = i,
                            listType = TrackingListType.Bundle(slug),
                        ),
                    )
                },
                showDivider = item != items.last(),
            )
        }

        // The footer is one extra lazy item after all games, with a medium spacer above it.
        item {
            Spacer(Modifier.height(GameTheme.dimensions.spacingMedium))
            GamesFooter()
        }
    }
}
