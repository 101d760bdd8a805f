/*
 * Describes what a user did on the overview page: tapped content, followed a link, or asked for
 * more items.
 */
package nl.pellatix.edition.overview.presentation.screen

import nl.pellatix.edition.overview.presentation.content.OverviewContentItemViewData
import nl.pellatix.edition.overview.presentation.content.toTapInteraction

sealed class OverviewPageInteraction {
    data class Tap(val tap: OverviewTapInteraction) : OverviewPageInteraction() {
        /**
         * This constructor turns a content item into its tap interaction, so callers can pass the
         * item directly.
         */
        constructor(contentItem: OverviewContentItemViewData) :
                this(contentItem.toTapInteraction())
    }

    data class Link(val url: String) : OverviewPageInteraction()
    data object LoadMore : OverviewPageInteraction()
}
