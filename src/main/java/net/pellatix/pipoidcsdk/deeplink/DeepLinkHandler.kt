package net.pellatix.pipoidcsdk.deeplink

import android.net.Uri

import java.net.URL

import net.pellatix.pipoidcsdk.PipOidc
import net.pellatix.pipoidcsdk.client.LoginResult
import net.pellatix.pipoidcsdk.client.VerifyResult
import net.pellatix.pipoidcsdk.service.AuthorizeUrlBuilder

class DeepLinkHandler {

    /**
     * Attempt the following actions:
     *
     * Validate the Pip login code present in the [url].
     * Obtain the ID token for the validated code.
     *
     * @param url URL to verify. Must not be null and must contain a valid Pip login callback url.
     */
    fun onReceivedVerifyEmailUrl(url: URL): VerifyEmailDeepLinkResult {
        when (val verifyResult = PipOidc.verifyAccount(url)) {
            is VerifyResult.Success -> {
                when (val loginResult = PipOidc.loginNonInteractive(verifyResult.pipLoginToken, AuthorizeUrlBuilder.TokenType.PIP_LOGIN)) {
                    is LoginResult.Failure -> return VerifyEmailDeepLinkResult.Failure(loginResult.message, loginResult.errorCode, loginResult.exception)
                    is LoginResult.Success -> return VerifyEmailDeepLinkResult.Success(loginResult.idToken)
                    else -> return VerifyEmailDeepLinkResult.Failure("Login result is not Success", "-1", null)
                }
            }
            is VerifyResult.Failure -> {
                with(verifyResult) { return VerifyEmailDeepLinkResult.Failure(message, errorCode, exception) }
            }
            else -> return VerifyEmailDeepLinkResult.Failure("Verify login result is not Success", "-1", null)
        }
    }

    fun onReceivedContinuePasswordResetUrl(url: URL): ContinuePasswordResetDeepLinkResult {
        val idTokenKey = "id_token"
        val idToken = Uri.parse(url.toString()).getQueryParameter(idTokenKey)

        return if (idToken.isNullOrBlank()) {
            ContinuePasswordResetDeepLinkResult.Failure("No id token found in url $url")
        } else {
            ContinuePasswordResetDeepLinkResult.Success(idToken)
        }
    }

}
