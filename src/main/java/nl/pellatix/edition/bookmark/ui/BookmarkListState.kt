package nl.pellatix.edition.bookmark.ui

import nl.pellatix.edition.list.teaser.ui.model.ListTeaserViewData
import nl.pellatix.edition.ui.components.error.ErrorViewData
import nl.pellatix.edition.ui.components.load.LoadMoreButtonViewData

/** What the bookmarks list shows. */
sealed class BookmarkListState {
    data object Initial : BookmarkListState()
    data object Empty : BookmarkListState()
    data object LoginRequired : BookmarkListState()
    data class ErrorStateBookmark(val errorViewData: ErrorViewData) : BookmarkListState()

    /** [scrollToTop] after a refresh, so the list starts again at its newest bookmark. */
    data class Success(
        val listViewData: ListTeaserViewData,
        val loadMoreViewData: LoadMoreButtonViewData,
        val scrollToTop: Boolean,
    ) : BookmarkListState()
}
