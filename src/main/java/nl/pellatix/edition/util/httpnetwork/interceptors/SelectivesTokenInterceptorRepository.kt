/*
 * Defines how the interceptor obtains a fresh token response, and wires the default chain of
 * sources. getInstance returns the old-token implementation. That implementation converts a stored
 * old token when one exists and otherwise delegates to the pip id token source. Both sources post
 * to the live feed host resolved from the Context.
 */
package nl.pellatix.edition.util.httpnetwork.interceptors

import android.content.Context

import nl.pellatix.edition.domain.auth.SelectivesTokenResponse
import nl.pellatix.edition.util.hostresolver.ApiHostResolver
import nl.pellatix.edition.util.httpnetwork.exception.InvalidTokenException
import nl.pellatix.edition.util.httpnetwork.parser.SelectivesTokenResponseParser
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesOldTokenRepository

import okhttp3.Interceptor

interface SelectivesTokenInterceptorRepository {
    /**
     * Fetch the jwt token based on oldAuth method or pipIdToken
     */
    @Throws(InvalidTokenException::class)
    fun fetchAccessToken(
        chain: Interceptor.Chain
    ): SelectivesTokenResponse?

    companion object {
        // Each call builds a new chain, and paths such as converttoken are appended to this base
        // string with no separator.
        fun getInstance(context: Context): SelectivesTokenInterceptorRepository {
            return SelectivesTokenRepositoryOldTokenInterceptor(
                tokenRepository = SelectivesOldTokenRepository.getInstance(context),
                nextSelectivesTokenInterceptorRepository =
                    SelectivesTokenRepositoryPipIdToken.getInstance(context),
                tokenResponseParser = SelectivesTokenResponseParser.getInstance(),
                baseUrl = ApiHostResolver.instance(context).liveFeedBaseHostName().toString()
            )
        }
    }
}
