/*
 * Adds the game-bundles section to a lazy list. A ready state emits its real bundles with live
 * click callbacks, and a loading state emits fixed placeholder bundles drawn as skeletons. Both
 * states go through one private helper. For each bundle, that helper emits a header item, then one
 * item per game, then hands over to the decorator.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.bundles

import androidx.compose.foundation.lazy.LazyListScope
import kotlinx.collections.immutable.ImmutableList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameBundle
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.HomeListState
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.BundleClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.BundlesGameClickEvent

internal fun LazyListScope.gameBundlesItems(
    bundles: HomeListState.Explore.Bundles,
    onMoreItemsClick: (BundleClickEvent) -> Unit,
    onGameClick: (BundlesGameClickEvent) -> Unit,
    decorator: (index: Int, LazyListScope) -> Unit
) {
    when (bundles) {
        is HomeListState.Explore.Bundles.Ready -> {
            gameBundlesItems(
                scope = this,
                list = bundles.items,
                showAsSkeleton = false,
                onMoreItemsClick = onMoreItemsClick,
                onGameClick = onGameClick,
                itemDecorator = decorator
            )
        }

        is HomeListState.Explore.Bundles.Loading -> {
            // While loading, the click handlers and decorator are no-ops, so the skeleton rows
            // ignore taps and get no decorations between bundles.
            gameBundlesItems(
                scope = this,
                list = ExploreBundlesSkeletonData.bundles,
                showAsSkeleton = true,
                onMoreItemsClick = {},
                onGameClick = {},
                itemDecorator = { _, _ -> }
            )
        }
    }
}

/**
 * Does the emission for both states. The skeleton flag is passed unchanged to the header and to
 * every game row.
 */
private fun gameBundlesItems(
    scope: LazyListScope,
    list: ImmutableList<GameBundle>,
    showAsSkeleton: Boolean,
    onMoreItemsClick: (BundleClickEvent) -> Unit,
    onGameClick: (BundlesGameClickEvent) -> Unit,
    itemDecorator: (index: Int, LazyListScope) -> Unit
) {
    list.forEachIndexed { index, item ->
        val onMoreClick = if (item.containsMoreItems) {
            {
                // The event carries only the bundle's id.
                onMoreItemsClick(BundleClickEvent(item.id))
            }
        } else {
            null
        }
        scope.gameBundleHeaderItem(
            title = item.title,
            subtitle = item.subtitle,
            onMoreItemsClick = onMoreClick,
            showAsSkeleton = showAsSkeleton
        )
        // itemIndex is the game's position inside its own bundle, not across the whole list. For
        // example, the second game of any bundle reports 1.
        item.items.forEachIndexed { itemIndex, gameListItem ->
            scope.gameBundleGameListItem(
                gameListItem = gameListItem,
                showAsSkeleton = showAsSkeleton,
                onGameClick = { gameId -> onGameClick(BundlesGameClickEvent(gameId, itemIndex, item.trackingVariables.slug)) }
            )
        }
        // Runs after a bundle's header and games and receives that bundle's index. Anything it
        // adds therefore follows every bundle, including the last.
        itemDecorator(index, scope)
    }
}
