/*
 * Builds Facebook and Google social callback URLs under baseUrl, passing clientId as the state
 * parameter and adding success, cancel or error query values.
 */
package net.pellatix.pipoidcsdk.service

import java.net.URL

class SocialCallbackUrlBuilder(private var baseUrl: String) {

    fun facebookCallbackSuccessUrl(clientId: String, accessToken: String, scopes: String): URL {
        // Values are inserted without URL encoding, so callers must pass strings that are already
        // safe in a query.
        return URL("$baseUrl/social/facebook?state=$clientId&access_token=$accessToken&granted_scopes=$scopes")
    }

    fun facebookCallbackCancelUrl(clientId: String): URL {
        // Cancel is the error case with the fixed reason user_denied.
        return URL("$baseUrl/social/facebook?state=$clientId&error_reason=user_denied")
    }

    fun facebookCallbackErrorUrl(clientId: String, errorReason: String): URL {
        return URL("$baseUrl/social/facebook?state=$clientId&error_reason=$errorReason")
    }

    fun googleCallbackSuccessUrl(clientId: String, code: String): URL {
        return URL("$baseUrl/social/google?state=$clientId&code=$code")
    }

    fun googleCallbackCancelUrl(clientId: String): URL {
        // Google reports cancel and errors in the error parameter, where Facebook uses
        // error_reason.
        return URL("$baseUrl/social/google?state=$clientId&error=access_denied")
    }

    fun googleCallbackErrorUrl(clientId: String, errorReason: String): URL {
        return URL("$baseUrl/social/google?state=$clientId&error=$errorReason")
    }
}
