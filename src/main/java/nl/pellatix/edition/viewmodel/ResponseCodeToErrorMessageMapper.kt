/*
 * Maps an HTTP response code to a loader error string resource. 401 and 403 share one message, and
 * any other code falls back to the unknown-error text.
 */
package nl.pellatix.edition.viewmodel

import be.pellatix.android.news.mobilepa.R

object ResponseCodeToErrorMessageMapper {
    fun mapErrorCode(responseCode: Int): Int =
        when (responseCode) {
            400 -> R.string.Loader_error_invalidRequest
            401, 403 -> R.string.Loader_error_notAuthenticated
            402 -> R.string.Loader_error_paymentRequired
            404 -> R.string.Loader_error_notFound
            else -> R.string.Loader_error_unknownError
        }
}
