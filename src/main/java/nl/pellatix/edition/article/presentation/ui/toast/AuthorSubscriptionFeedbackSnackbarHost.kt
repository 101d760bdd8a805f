/*
 * Shows snackbar feedback after an author subscription change. The Subscribed and Unsubscribed
 * states each pass their own view data, the shared SnackbarHostState and the onDismissed callback
 * to SnackBarWithOnAutomaticDismissAction.
 */
package nl.pellatix.edition.article.presentation.ui.toast

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import nl.pellatix.edition.article.model.toast.AuthorSubscriptionFeedbackViewState
import nl.pellatix.edition.ui.components.snackbar.SnackBarWithOnAutomaticDismissAction

@Composable
fun AuthorSubscriptionFeedbackSnackbarHost(
    authorSubscriptionFeedbackViewState: AuthorSubscriptionFeedbackViewState,
    snackbarHostState: SnackbarHostState,
    onDismissed: suspend () -> Unit,
) {
    // Both visible branches pass the same arguments, and only the view data's type differs. None
    // emits no composable, so nothing is shown while there is no feedback.
    when(authorSubscriptionFeedbackViewState) {
        is AuthorSubscriptionFeedbackViewState.Subscribed ->
            SnackBarWithOnAutomaticDismissAction(
                authorSubscriptionFeedbackViewState.viewData,
                snackbarHostState,
                onDismissed
            )
        is AuthorSubscriptionFeedbackViewState.Unsubscribed ->
            SnackBarWithOnAutomaticDismissAction(
                authorSubscriptionFeedbackViewState.viewData,
                snackbarHostState,
                onDismissed
            )
        is AuthorSubscriptionFeedbackViewState.None -> { }
    }
}
