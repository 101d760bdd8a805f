/*
 * Adds the featured swimlanes to a lazy list, one full-width item per game list. A ready state
 * passes its real lists and forwards game clicks. A loading state passes placeholder lists drawn
 * as skeletons, with clicks ignored. Both states share one private helper that applies the
 * spacing.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.featured

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameList
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.HomeListState

internal fun LazyListScope.featuredColumnSwimlanes(
    featured: HomeListState.Explore.Featured,
    onGameClick: (FeaturedGameClickEvent) -> Unit
) {
    when (featured) {
        is HomeListState.Explore.Featured.Ready -> {
            featuredColumnSwimlanes(
                scope = this,
                list = featured.items,
                showAsSkeleton = false,
                onGameClick = onGameClick,
                modifier = Modifier.fillMaxWidth()
            )
        }

        is HomeListState.Explore.Featured.Loading -> {
            featuredColumnSwimlanes(
                scope = this,
                list = FeaturedSkeletonData.featured,
                showAsSkeleton = true,
                onGameClick = {},
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * The skeleton flag, click handler and modifier reach every swimlane unchanged. Only the bottom
 * padding varies.
 */
private fun featuredColumnSwimlanes(
    scope: LazyListScope,
    list: ImmutableList<GameList>,
    showAsSkeleton: Boolean,
    onGameClick: (FeaturedGameClickEvent) -> Unit,
    modifier: Modifier
) {
    // Creates one lazy item per game list. If the list is empty, the content lambda never runs, so
    // last() is never called on it.
    scope.items(list) { item ->
        val isLast = item == list.last()
        // Each swimlane gets 10dp above and 10dp below. The last one gets 15dp more, so its bottom
        // spacing is 10 + 15 = 25dp.
        FeaturedSwimlane(
            gameList = item,
            showAsSkeleton = showAsSkeleton,
            onGameClick = onGameClick,
            modifier = modifier
                .padding(vertical = 10.dp)
                .padding(bottom = if (isLast) 15.dp else 0.dp)
        )
    }
}
