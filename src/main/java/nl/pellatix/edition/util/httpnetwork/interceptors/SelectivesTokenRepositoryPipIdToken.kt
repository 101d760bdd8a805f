/*
 * Declares the fallback token source, which trades a stored login identifier for a token response,
 * and builds its default implementation. getInstance passes the authentication repository, the
 * shared parser and the live feed host. It also passes a Basic authorization value built from the
 * username and password string resources.
 */
package nl.pellatix.edition.util.httpnetwork.interceptors

import android.content.Context

import be.pellatix.android.news.mobilepa.R

import nl.pellatix.edition.domain.auth.SelectivesTokenResponse
import nl.pellatix.edition.util.hostresolver.ApiHostResolver
import nl.pellatix.edition.util.httpnetwork.parser.SelectivesTokenResponseParser
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository

import okhttp3.Credentials

interface SelectivesTokenRepositoryPipIdToken {
    /**
     * Fetch the jwt token based on the pipIdToken
     */
    fun fetchAccessToken(): SelectivesTokenResponse?
    companion object {
        fun getInstance(context: Context): SelectivesTokenRepositoryPipIdToken {
            val authenticationRepository =
            AuthenticationRepository.getInstance(context)
            val tokenResponseParser = SelectivesTokenResponseParser.getInstance()
            return SelectivesTokenRepositoryPipIdTokenInterceptor(
                authenticationRepository = authenticationRepository,
                tokenResponseParser = tokenResponseParser,
                baseUrl = ApiHostResolver.instance(context).liveFeedBaseHostName().toString(),
                basicAuthString = Credentials.basic(context.getString(
                    R.string.live_feed_basic_auth_username),
                    context.getString(R.string.live_feed_basic_auth_password)
                )
            )
        }
    }
}
