/*
 * Turns a request for more list items into a stream of load states. The implementation holds the
 * archive use case together with the content item and load-more mappers.
 */
package nl.pellatix.edition.overview.presentation.blocks.listitem.loadmore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import nl.pellatix.edition.overview.domain.usecase.LoadMoreOverviewArchiveItemsUseCase
import nl.pellatix.edition.overview.presentation.content.OverviewContentItemViewDataMapper
import nl.pellatix.edition.overview.presentation.screen.OverviewViewState
import nl.pellatix.edition.ui.components.load.LoadMoreViewDataMapper

/**
 * Loads the next archive page of the list shown on an overview page.
 */
interface OverviewArchivePaginationDelegate {
    /**
     * Returns a cold flow, so nothing loads until it is collected, and each new collection loads
     * again.
     */
    fun loadMore(viewState: OverviewViewState.Success): Flow<OverviewLoadMoreState>
}

internal class OverviewArchivePaginationDelegateImpl(
    val loadMoreOverviewArchiveItemsUseCase: LoadMoreOverviewArchiveItemsUseCase,
    val contentItemViewDataMapper: OverviewContentItemViewDataMapper,
    val loadMoreViewDataMapper: LoadMoreViewDataMapper,
) : OverviewArchivePaginationDelegate {

    /**
     * loadMoreArchivePage receives this flow's collector together with the view state, and
     * whatever it emits is what collectors see.
     */
    override fun loadMore(viewState: OverviewViewState.Success): Flow<OverviewLoadMoreState> =
        flow { loadMoreArchivePage(this, viewState) }
}
