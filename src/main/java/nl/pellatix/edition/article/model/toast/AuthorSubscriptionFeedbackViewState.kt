package nl.pellatix.edition.article.model.toast

import nl.pellatix.edition.ui.components.snackbar.SnackBarViewData

/**
 * The snackbar shown after the reader follows or unfollows an author.
 */
sealed class AuthorSubscriptionFeedbackViewState {
    data object None : AuthorSubscriptionFeedbackViewState()
    data class Subscribed(val viewData: SnackBarViewData) : AuthorSubscriptionFeedbackViewState()
    data class Unsubscribed(val viewData: SnackBarViewData) : AuthorSubscriptionFeedbackViewState()
}
