/*
 * Contract for swapping the current authentication for an access token. getInstance wires the
 * implementation to the token repositories obtained from the given Context.
 */
package nl.pellatix.edition.repositories.authorisation

import android.content.Context

import nl.pellatix.edition.util.httpnetwork.interceptors.SelectivesTokenRepositoryPipIdToken
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository

interface AuthorisationSwapTokenRepository {
    /**
     * The shown implementation returns null when no token is fetched or when any exception occurs.
     */
    suspend fun swapAuthenticationToken(): String?

    companion object {
        fun getInstance(context: Context): AuthorisationSwapTokenRepository =
            AuthorisationSwapTokenRepositoryImpl(
                selectivesTokenRepositoryPipIdToken = SelectivesTokenRepositoryPipIdToken.getInstance(context),
                tokenRepository = SelectivesAccessTokenRepository.getInstance(context),
            )
    }
}
