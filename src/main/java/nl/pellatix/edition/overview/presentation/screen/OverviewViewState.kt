package nl.pellatix.edition.overview.presentation.screen

import nl.pellatix.edition.overview.presentation.model.OverviewViewData
import nl.pellatix.edition.ui.components.error.ErrorViewData

/**
 * What an overview page shows: loading (from pull-to-refresh or not), the page, or an error with the
 * page that was shown before it, if any.
 */
sealed class OverviewViewState {
    data class Loading(val isPullToRefresh: Boolean = false) : OverviewViewState()
    data class Success(val viewData: OverviewViewData) : OverviewViewState()
    data class Error(
        val errorViewData: ErrorViewData,
        val lastValidState: Success?,
    ) : OverviewViewState()
}
