/*
 * Adds the user token header to outgoing OkHttp requests, first obtaining and storing a token when
 * none is held. intercept asks SelectivesTokenInterceptorRepository for a token response only when
 * the token repository reports no access token. It stores the JWT, and the email and user id when
 * present, then proceeds with the request rebuilt by addAccessTokenHeader. Exceptions from
 * fetching are not caught, so they leave intercept and the request is not sent.
 */
package nl.pellatix.edition.util.httpnetwork.interceptors

import android.content.Context

import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthenticationInterceptor (
    private val tokenRepository: SelectivesAccessTokenRepository,
    private val selectivesRepoInterceptor: SelectivesTokenInterceptorRepository
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // A null fetch result leaves the repository unchanged, so the request may still go out
        // without the header.
        if (!tokenRepository.hasAccessToken()) {
            selectivesRepoInterceptor.fetchAccessToken(chain)?.run {
                tokenRepository.setAccessToken(this.jwtToken)
                this.emailAddress?.let { emailAddress -> tokenRepository.setEmail(emailAddress) }

                this.userId?.let { userId -> tokenRepository.setUserId(userId) }
            }
        }
        return chain.proceed(addAccessTokenHeader(chain))
    }

    fun addAccessTokenHeader(chain: Interceptor.Chain): Request {
        val token = tokenRepository.getAccessToken()
        // An empty token counts as none stored, and the original request is passed on unchanged.
        return if (token.isNotEmpty()) {
            chain.request()
                .newBuilder()
                .addHeader("x-pellatix-user-token", token)
                .build()
        } else {
            chain.request()
        }
    }

    /**
     * Builds the interceptor from the two repositories obtained for the given Context.
     */
    companion object : SingletonHolder<Interceptor, Context>({
        AuthenticationInterceptor(
            tokenRepository = SelectivesAccessTokenRepository.getInstance(it),
            selectivesRepoInterceptor = SelectivesTokenInterceptorRepository.getInstance(it)
        )
    })
}
