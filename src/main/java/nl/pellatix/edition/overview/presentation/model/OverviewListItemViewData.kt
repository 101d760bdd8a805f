/*
 * List block with a group id, its items and optional pagination. The data class supplies equality,
 * copy and components.
 */
package nl.pellatix.edition.overview.presentation.model

import nl.pellatix.edition.overview.presentation.content.OverviewContentItemViewData

import nl.pellatix.edition.ui.components.load.LoadMoreButtonViewData

data class OverviewListItemViewData(
    val groupId: String,
    val items: List<OverviewContentItemViewData>,
    val pagination: PaginationViewData?
) : OverviewBodyViewData() {

    /**
     * Holds the page number and the load-more button's data. A null pagination on the block
     * carries neither.
     */
    data class PaginationViewData(
        val page: Int,
        val loadMore: LoadMoreButtonViewData
    )
}
