/*
 * Builds the authorize URL from the base URL and the client id. With no token it asks for an
 * interactive id-token login; with a token and its type it adds the parameters for a login without
 * a login page.
 */
package net.pellatix.pipoidcsdk.service

import android.net.Uri
import java.net.URL

/**
 * Builds the OIDC authorize URL; its callback redirect carries the id token in the fragment.
 */
class AuthorizeUrlBuilder(private val baseUrl: String, private val clientId: String) {

    enum class TokenType(val parameterName: String) {
        PIP_LOGIN("pip_login_token")
    }

    /**
     * Both token and tokenType must be non-null for the extra parameters. Either one alone is
     * ignored, and the URL stays the interactive one.
     */
    fun build(token: String? = null, tokenType: TokenType? = null): URL {
        // Assumes baseUrl has no trailing slash; otherwise the path gets a double slash. PipOidc's
        // setBaseUrl trims it.
        val builder = Uri.parse("$baseUrl/authorize").buildUpon()
            .appendQueryParameter("client_id", clientId)
            .appendQueryParameter("response_type", "id_token")
            .appendQueryParameter("scope", "openid")
            .appendQueryParameter("redirect_uri", REDIRECT_URI)
        if (token != null && tokenType != null) {
            // prompt=none is the OIDC request to answer without showing any login page.
            builder.appendQueryParameter("prompt", "none")
                .appendQueryParameter(tokenType.parameterName, token)
        }
        return URL(builder.build().toString())
    }

    companion object {
        const val REDIRECT_URI = "pipoidc://login/callback"
    }
}
