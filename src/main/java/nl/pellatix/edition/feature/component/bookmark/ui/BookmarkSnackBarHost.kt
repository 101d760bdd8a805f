package nl.pellatix.edition.feature.component.bookmark.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import nl.pellatix.edition.feature.component.bookmark.model.BookmarkFeedbackViewState
import nl.pellatix.edition.ui.components.snackbar.SnackBarViewData
import nl.pellatix.edition.ui.components.snackbar.SnackBarWithOnAutomaticDismissAction

/**
 * Bookmarked and UnBookmarked each show their own viewData through the same auto-dismissing
 * snackbar, with onDismissed called once it is dismissed. None composes nothing, so no new
 * snackbar is requested.
 */
@Composable
fun BookmarkFeedbackSnackBarHost(
    bookmarkFeedbackViewState: BookmarkFeedbackViewState,
    snackbarHostState: SnackbarHostState,
    onDismissed: suspend () -> Unit
) {
    when (bookmarkFeedbackViewState) {
        is BookmarkFeedbackViewState.Bookmarked -> SnackBarWithOnAutomaticDismissAction(
            viewData = bookmarkFeedbackViewState.viewData,
            snackbarHostState = snackbarHostState,
            onDismissed = onDismissed
        )
        is BookmarkFeedbackViewState.UnBookmarked -> SnackBarWithOnAutomaticDismissAction(
            viewData = bookmarkFeedbackViewState.viewData,
            snackbarHostState = snackbarHostState,
            onDismissed = onDismissed
        )
        is BookmarkFeedbackViewState.None -> {}
    }
}
