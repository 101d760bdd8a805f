/*
 * Fetches an access token on coco and stores its JWT, optional email and user id in
 * SelectivesAccessTokenRepository. It then returns the JWT, or null when nothing was fetched or
 * any step failed.
 */
package nl.pellatix.edition.repositories.authorisation

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import nl.pellatix.edition.util.httpnetwork.interceptors.SelectivesTokenRepositoryPipIdToken
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository

internal class AuthorisationSwapTokenRepositoryImpl(
    private val selectivesTokenRepositoryPipIdToken: SelectivesTokenRepositoryPipIdToken,
    private val tokenRepository: SelectivesAccessTokenRepository,
    private val coco: CoroutineContext = Dispatchers.IO,
) : AuthorisationSwapTokenRepository {
    override suspend fun swapAuthenticationToken(): String? = try {
        withContext(coco) { selectivesTokenRepositoryPipIdToken.fetchAccessToken() }
            ?.also { result ->
                tokenRepository.setAccessToken(result.jwtToken)
                // The email is written only when present, so a null leaves the stored email
                // unchanged.
                result.emailAddress?.let { tokenRepository.setEmail(it) }
                tokenRepository.setUserId(userId = result.userId)
            }
            ?.jwtToken
    } catch (_: Exception) {
        // Setter failures are caught too, so a throw after setAccessToken leaves that token stored
        // while this still returns null.
        null
    }
}
