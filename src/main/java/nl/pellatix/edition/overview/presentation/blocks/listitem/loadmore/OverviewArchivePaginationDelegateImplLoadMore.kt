/*
 * Loads the next archive page for the first list block in a successful overview state that still
 * has pagination. It emits Loading first, then either Success or Error. The use case is asked for
 * the stored page + 1. New items are mapped and appended after the existing ones, and the block's
 * pagination moves forward by one page.
 */
package nl.pellatix.edition.overview.presentation.blocks.listitem.loadmore

import kotlinx.coroutines.flow.FlowCollector
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.domain.base.map
import nl.pellatix.edition.feature.overview.R
import nl.pellatix.edition.overview.presentation.model.OverviewListItemViewData
import nl.pellatix.edition.overview.presentation.screen.OverviewViewState
import nl.pellatix.edition.ui.components.load.LoadMoreState
import nl.pellatix.edition.viewdata.ResourceString
import nl.pellatix.ui.utils.toViewData

internal suspend fun OverviewArchivePaginationDelegateImpl.loadMoreArchivePage(
    collector: FlowCollector<OverviewLoadMoreState>,
    viewState: OverviewViewState.Success,
) {
    // Groups and blocks are searched in order. If no list block has pagination, the function
    // returns without emitting anything, not even Loading.
    val listItemViewData = viewState.viewData.groups
        .flatMap { group -> group.blocks.filterIsInstance<OverviewListItemViewData>() }
        .firstOrNull { it.pagination != null }
        ?: return
    val pagination = listItemViewData.pagination ?: return
    collector.emit(OverviewLoadMoreState.Loading)

    // Example: if the stored page is 2, page 3 is requested, and on success the copied pagination
    // holds page 3.
    val result = loadMoreOverviewArchiveItemsUseCase(
        viewState.viewData.id,
        pagination.page + 1
    ).map { items ->
        listItemViewData.copy(
            items = listItemViewData.items + items.contentItems.mapNotNull { item ->
                contentItemViewDataMapper.mapListItem(item)
            },
            // Without a next page the pagination is dropped entirely.
            pagination = if (items.hasNextPage) {
                loadMoreViewDataMapper(
                    LoadMoreState.Idle,
                    ResourceString(R.string.TileList_loadMoreButtonWithoutSectionTitle)
                )
            } else {
                null
            }?.let { button ->
                pagination.copy(pagination.page + 1, button)
            }
        )
    }
    // Success carries only the updated list block, not a new view state.
    when (result) {
        is ResultOf.Success -> collector.emit(OverviewLoadMoreState.Success(result.value))
        is ResultOf.Error -> collector.emit(OverviewLoadMoreState.Error(result.error.toViewData()))
    }
}
