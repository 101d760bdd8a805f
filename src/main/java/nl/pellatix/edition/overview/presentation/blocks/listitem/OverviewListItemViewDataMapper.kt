/*
 * Turns a domain content-list block into list view data for one group. Each content item goes
 * through the content item mapper, and items that map to null are dropped. The block's pagination
 * becomes a page number paired with an idle load-more button.
 */
package nl.pellatix.edition.overview.presentation.blocks.listitem

import nl.pellatix.edition.feature.overview.R
import nl.pellatix.edition.overview.domain.model.OverviewPageBlock
import nl.pellatix.edition.overview.presentation.content.OverviewContentItemViewDataMapper
import nl.pellatix.edition.overview.presentation.mapper.OverviewBlockViewDataMapper
import nl.pellatix.edition.overview.presentation.model.OverviewListItemViewData
import nl.pellatix.edition.ui.components.load.LoadMoreState
import nl.pellatix.edition.ui.components.load.LoadMoreViewDataMapper
import nl.pellatix.edition.viewdata.ResourceString

class OverviewListItemViewDataMapper(
    private val contentItemViewDataMapper: OverviewContentItemViewDataMapper,
    private val loadMoreViewDataMapper: LoadMoreViewDataMapper,
) : OverviewBlockViewDataMapper {

    /**
     * Item order is kept. A block without pagination gets null pagination view data.
     */
    fun map(block: OverviewPageBlock.ContentList, groupId: String): OverviewListItemViewData {
        return OverviewListItemViewData(
            groupId,
            block.content.mapNotNull { item ->
                contentItemViewDataMapper.mapListItem(item)
            },
            block.pagination?.toViewData()
        )
    }

    // Pagination is only shown while there is a next page to load.
    fun OverviewPageBlock.ContentList.ListPagination.toViewData(): OverviewListItemViewData.PaginationViewData? {
        // The label resource has no section title. The page is copied unchanged, so whoever loads
        // more must ask for page + 1 itself.
        val paginationViewData = OverviewListItemViewData.PaginationViewData(
            page,
            loadMoreViewDataMapper(
                LoadMoreState.Idle,
                ResourceString(R.string.TileList_loadMoreButtonWithoutSectionTitle)
            )
        )
        return paginationViewData.takeIf {
            hasNextPage
        }
    }

}
