package nl.pellatix.edition.overview.presentation.blocks.listitem.loadmore

import nl.pellatix.edition.overview.presentation.model.OverviewListItemViewData
import nl.pellatix.edition.ui.components.error.ErrorViewData

/**
 * The state of loading the next archive page of an overview list.
 */
sealed class OverviewLoadMoreState {
    data object Idle : OverviewLoadMoreState()
    data object Loading : OverviewLoadMoreState()
    data class Success(val viewData: OverviewListItemViewData) : OverviewLoadMoreState()
    data class Error(val error: ErrorViewData) : OverviewLoadMoreState()
}
