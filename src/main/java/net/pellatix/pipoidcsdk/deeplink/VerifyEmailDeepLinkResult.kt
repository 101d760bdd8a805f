/*
 * Verify-email deep-link outcome: an ID token, or a failure with message, error code and optional
 * exception.
 */
package net.pellatix.pipoidcsdk.deeplink

sealed class VerifyEmailDeepLinkResult {

    data class Success(val idToken: String): VerifyEmailDeepLinkResult()

    data class Failure(
        val errorMessage: String,
        val errorCode: String,
        val e: Exception?
    ): VerifyEmailDeepLinkResult()
}
