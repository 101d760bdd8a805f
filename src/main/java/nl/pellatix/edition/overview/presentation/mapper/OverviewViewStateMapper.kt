/*
 * Applies the outcome of a load-more request to the current overview screen state. Only a Success
 * state is rebuilt; Error and Loading states come back unchanged. Inside a Success, every group is
 * copied and each block that is OverviewListItemViewData is updated, while all other blocks pass
 * through. A pagination Success replaces such a block with the loaded view data, Loading sets its
 * load-more state to Loading, Error resets it to Idle, and Idle leaves it unchanged.
 */
package nl.pellatix.edition.overview.presentation.mapper

import nl.pellatix.edition.overview.presentation.blocks.listitem.loadmore.OverviewLoadMoreState
import nl.pellatix.edition.overview.presentation.model.OverviewBodyViewData
import nl.pellatix.edition.overview.presentation.model.OverviewListItemViewData
import nl.pellatix.edition.overview.presentation.screen.OverviewViewState
import nl.pellatix.edition.ui.components.load.LoadMoreState

class OverviewViewStateMapper {

    fun addPaginatedItems(
        current: OverviewViewState,
        loadMoreState: OverviewLoadMoreState
    ): OverviewViewState = when (current) {
        is OverviewViewState.Error -> current
        is OverviewViewState.Loading -> current
        is OverviewViewState.Success -> current.updateSuccessState(loadMoreState)
    }

    private fun OverviewViewState.Success.updateSuccessState(
        paginationState: OverviewLoadMoreState
    ) = copy(
        viewData = viewData.copy(
            groups = viewData.groups.map { group ->
                group.copy(
                    blocks = group.blocks.map {
                        // The same pagination state is applied to list-item blocks in all groups,
                        // not to one targeted block.
                        it.updateBlock(paginationState)
                    }
                )
            }
        )
    )

    private fun OverviewBodyViewData.updateBlock(
        paginationState: OverviewLoadMoreState
    ): OverviewBodyViewData {
        // Only list-item blocks carry pagination, so other block types are returned untouched.
        if (this !is OverviewListItemViewData) return this

        // An Error maps to Idle, so the load-more control returns to its resting state instead of
        // showing an error.
        return when (paginationState) {
            is OverviewLoadMoreState.Idle -> this
            is OverviewLoadMoreState.Error -> updatePaginationState(LoadMoreState.Idle)
            is OverviewLoadMoreState.Loading -> updatePaginationState(LoadMoreState.Loading)
            is OverviewLoadMoreState.Success -> paginationState.viewData
        }
    }

    /**
     * If pagination is null, the block keeps null pagination. Otherwise only the load-more state
     * is changed and the rest of the pagination data is kept.
     */
    private fun OverviewListItemViewData.updatePaginationState(
        state: LoadMoreState
    ) = copy(
        pagination = pagination?.copy(
            loadMore = pagination!!.loadMore.copy(
                state = state
            )
        )
    )
}
