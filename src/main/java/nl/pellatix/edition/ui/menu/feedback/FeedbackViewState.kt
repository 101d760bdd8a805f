/*
 * The states the feedback screen renders: Loading at first, then Success with the form client,
 * Error with a string resource, or Closed.
 */
package nl.pellatix.edition.ui.menu.feedback

import androidx.annotation.StringRes
import com.usabilla.sdk.ubform.sdk.form.FormClient

internal sealed class FeedbackViewState {
    data object Loading : FeedbackViewState()
    data object Closed : FeedbackViewState()
    data class Success(val form: FormClient) : FeedbackViewState()
    data class Error(@StringRes val message: Int) : FeedbackViewState()
}
