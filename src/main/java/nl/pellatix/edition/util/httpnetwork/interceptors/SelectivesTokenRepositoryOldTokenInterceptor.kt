/*
 * Exchanges a stored old-style token for a new token response, falling back to the pip id token
 * source when no old token is stored. fetchAccessToken posts the old token in a header to the
 * converttoken endpoint and parses a successful body through successFullResponse. The old token is
 * cleared only after parsing succeeds. A blank stored old token is cleared and reported as
 * InvalidTokenException, so it is not sent on a later attempt.
 */
package nl.pellatix.edition.util.httpnetwork.interceptors

import java.io.IOException
import java.util.ArrayList

import nl.pellatix.edition.domain.auth.SelectivesTokenResponse
import nl.pellatix.edition.util.httpnetwork.exception.InvalidTokenException
import nl.pellatix.edition.util.httpnetwork.parser.SelectivesTokenResponseParser
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesOldTokenRepository

import okhttp3.Interceptor
import okhttp3.ResponseBody

class SelectivesTokenRepositoryOldTokenInterceptor(
    private val tokenRepository: SelectivesOldTokenRepository,
    private val nextSelectivesTokenInterceptorRepository: SelectivesTokenRepositoryPipIdToken,
    private val tokenResponseParser: SelectivesTokenResponseParser,
    private val baseUrl: String
) : SelectivesTokenInterceptorRepository {
    @Throws(InvalidTokenException::class)
    override fun fetchAccessToken(chain: Interceptor.Chain): SelectivesTokenResponse? {
        return if (tokenRepository.hasOldToken()) {
            val oldToken = tokenRepository.getOldToken()
            if (oldToken.isNullOrBlank()) {
                tokenRepository.clearOldToken()
                throw InvalidTokenException()
            }
            val headers = ArrayList<Pair<String, String>>()
            headers.add("x-pellatix-old-token" to tokenRepository.getOldToken()!!)
            // The builder is copied from the intercepted request, so its headers come along, but
            // its URL, method and body are replaced by an empty POST to base plus converttoken.
            val networkRequest = NetworkRequest("${baseUrl}converttoken", "android-5.37.1")
            networkRequest.networkRequest(
                chain.request().newBuilder(),
                headers
            ) { response ->
                if (response.isSuccessful) {
                    successFullResponse(response.body)
                } else {
                    // A non-success status becomes a plain IOException, and the old token stays
                    // stored for a later attempt.
                    throw IOException()
                }
            }
        } else {
            nextSelectivesTokenInterceptorRepository.fetchAccessToken()
        }
    }

    fun successFullResponse(responseBody: ResponseBody?): SelectivesTokenResponse {
        val tokenResponse = responseBody?.string()?.let {
            tokenResponseParser.deserialize(it)
        }
        // A missing body and a null parse result both end here, and the old token is left in
        // place.
        if (tokenResponse == null) {
            throw IOException("Token should not be empty")
        }

        if (tokenResponse.emailAddress == null) {
            // if the token response contains no email, fall back to the email stored with the old token.
            tokenResponse.emailAddress = tokenRepository.getOldEmail()
        }
        // Cleared only after a usable response, so a failed parse or request does not lose the old
        // token.
        tokenRepository.clearOldToken()
        return tokenResponse
    }
}
