/*
 * Answers the login questions of [AuthRepository] from two process-wide stores: the authorization
 * store for login state, user id and e-mail, and the token store for the access token. The id and
 * e-mail getters give null while logged out or when the stored value is empty, so a caller gets
 * either null or a non-empty string. observeLoggedInState turns the store's observer callbacks
 * into a flow that starts with the current state and drops repeated values.
 */
package nl.pellatix.edition.identity.data

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import nl.pellatix.edition.identity.domain.model.LoggedInState
import nl.pellatix.edition.identity.domain.repository.AuthRepository
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository

/**
 * The app's login state, kept by [AuthorizationRepository] (the login identifier and the swapped user token).
 */
class AuthRepositoryImpl @Inject constructor(@ApplicationContext context: Context) : AuthRepository {
    private val authorization = AuthorizationRepository.getInstance(context)
    private val tokens = SelectivesAccessTokenRepository.getInstance(context)

    override fun isLoggedIn() = authorization.isLoggedIn

    override fun getUserId() = authorization.userId.takeIf { isLoggedIn() && it.isNotEmpty() }

    override fun getEmailAddress() = authorization.email.takeIf { isLoggedIn() && it.isNotEmpty() }

    override fun getAccessToken() = tokens.getAccessToken().takeIf { it.isNotEmpty() }

    override fun observeLoggedInState(): Flow<LoggedInState> = callbackFlow {
        // Each callback re-reads isLoggedIn instead of taking a value from the store, so every
        // emission is the state at that moment.
        val observer = { trySend(state()); Unit }
        // Emitting once before registering gives a collector a first value without waiting for a
        // change.
        observer()
        authorization.addObserver(observer)
        awaitClose { authorization.removeObserver(observer) }
    }.distinctUntilChanged()

    override suspend fun logout() = authorization.logout()

    private fun state() = if (isLoggedIn()) LoggedInState.LOGGED_IN else LoggedInState.LOGGED_OUT
}
