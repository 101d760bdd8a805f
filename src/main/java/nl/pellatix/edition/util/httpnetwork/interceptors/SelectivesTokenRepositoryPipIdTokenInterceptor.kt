/*
 * Posts the stored login identifier with Basic authorization to the token endpoint and parses the
 * reply into a token response. No request is made and null is returned when no identifier is
 * stored. A 401 clears the identifier and becomes InvalidTokenException. Any other failing status
 * becomes an IOException and keeps the identifier.
 */
package nl.pellatix.edition.util.httpnetwork.interceptors

import java.io.IOException
import java.util.ArrayList

import nl.pellatix.edition.domain.auth.SelectivesTokenResponse
import nl.pellatix.edition.util.httpnetwork.exception.InvalidTokenException
import nl.pellatix.edition.util.httpnetwork.parser.SelectivesTokenResponseParser
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository

import okhttp3.Request
import okhttp3.ResponseBody

class SelectivesTokenRepositoryPipIdTokenInterceptor(
    private val authenticationRepository: AuthenticationRepository,
    private val tokenResponseParser: SelectivesTokenResponseParser,
    private val baseUrl: String,
    private val basicAuthString: String
) : SelectivesTokenRepositoryPipIdToken {

    override fun fetchAccessToken(): SelectivesTokenResponse? {
        return if (authenticationRepository.hasLoginIdentifier()) {
            val headerList = ArrayList<Pair<String, String>>()
            headerList.add("x-pellatix-pip-token" to authenticationRepository.getLoginIdentifier())
            headerList.add("authorization" to basicAuthString)
            val networkRequest = NetworkRequest("${baseUrl}token", "android-5.37.1")
            // Starts from an empty builder, so nothing from the intercepted request is carried
            // over besides these headers.
            return networkRequest.networkRequest(Request.Builder(), headers = headerList) { response ->
                if (response.isSuccessful) {
                    successFullResponse(response.body!!)
                } else {
                    throw errorRepsonse(response.code)
                }
            }
        } else {
            null
        }
    }

    fun errorRepsonse(code: Int): Throwable {
        return when (code) {
            // The result of clearLoginIdentifier is discarded; let only orders the clearing before
            // the exception is built.
            401 -> authenticationRepository.clearLoginIdentifier()
                .let { InvalidTokenException() }
            else -> IOException("Token response was not successful: $code")
        }
    }

    fun successFullResponse(responseBody: ResponseBody): SelectivesTokenResponse {
        val tokenResponse = responseBody.string()?.let {
            tokenResponseParser.deserialize(it)
        }
        // Clearing happens before the null check, so an unparsable body still consumes the
        // identifier and the next call returns null.
        authenticationRepository.clearLoginIdentifier()
        if (tokenResponse == null) {
            throw IOException("Token should not be empty")
        }
        return tokenResponse
    }
}
