package nl.pellatix.edition.identity.domain.repository

import kotlinx.coroutines.flow.Flow
import nl.pellatix.edition.identity.domain.model.LoggedInState

/**
 * The signed-in user: whether there is one, its ids and tokens (null when logged out), and each change of state.
 */
interface AuthRepository {
    fun isLoggedIn(): Boolean
    fun getUserId(): String?
    fun getEmailAddress(): String?
    fun getAccessToken(): String?
    fun observeLoggedInState(): Flow<LoggedInState>
    suspend fun logout()
}
