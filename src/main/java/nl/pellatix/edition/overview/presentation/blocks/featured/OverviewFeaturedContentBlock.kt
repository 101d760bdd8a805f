/*
 * Registers a featured content block in a lazy list as one item that renders
 * OverviewFeaturedContent, passing the view data and the interaction callback through unchanged.
 */
package nl.pellatix.edition.overview.presentation.blocks.featured


import nl.pellatix.edition.overview.presentation.interaction.OverviewInteraction
import androidx.compose.foundation.lazy.LazyListScope
import nl.pellatix.edition.overview.presentation.model.OverviewFeaturedContentViewData

internal fun LazyListScope.overviewFeaturedContentBlock(
    viewData: OverviewFeaturedContentViewData,
    onInteraction: (OverviewInteraction) -> Unit,
) {
    item {
        OverviewFeaturedContent(
            viewData = viewData,
            onInteraction = onInteraction,
        )
    }
}
