/*
 * Contract for a view with pull-to-refresh loading state and refresh handling.
 */
package nl.pellatix.edition.ui.goalalert

interface GoalAlertView {
    fun isPullToRefreshLoading(loading : Boolean, loadingReason: Any): Boolean

    fun onRefresh()
}
