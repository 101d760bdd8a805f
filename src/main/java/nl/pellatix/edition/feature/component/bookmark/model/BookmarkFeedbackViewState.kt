package nl.pellatix.edition.feature.component.bookmark.model

import nl.pellatix.edition.ui.components.snackbar.SnackBarViewData

/**
 * The snackbar after a bookmark change, or none.
 */
sealed class BookmarkFeedbackViewState {
    /**
     * Both variants carry the snackbar's view data; only the type tells which change happened.
     */
    data class Bookmarked(val viewData: SnackBarViewData) : BookmarkFeedbackViewState()
    data class UnBookmarked(val viewData: SnackBarViewData) : BookmarkFeedbackViewState()
    /**
     * Nothing to show.
     */
    data object None : BookmarkFeedbackViewState()
}
