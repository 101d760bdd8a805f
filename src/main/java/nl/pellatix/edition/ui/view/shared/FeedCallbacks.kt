package nl.pellatix.edition.ui.view.shared

interface FeedCallbacks {

    /**
     * Handle a request for the next page
     */
    fun onLoadMoreClicked(id: String, url: String)

    /**
     * The refresh outcome is reported through the success or the error callback.
     */
    fun onPullToRefresh(successCallback: () -> Unit, errorCallback: (Throwable) -> Unit)
}
