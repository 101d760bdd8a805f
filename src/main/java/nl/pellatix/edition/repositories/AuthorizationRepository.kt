/*
 * Describes the login state and the login and logout actions, which callers can watch through
 * Observable. The companion's SingletonHolder factory builds the Http implementation from the
 * Context-based access-token and authentication repositories.
 */
package nl.pellatix.edition.repositories

import android.content.Context
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import nl.pellatix.edition.util.observer.Observable

interface AuthorizationRepository : Observable {
    val email: String
    val userId: String
    val isLoggedIn: Boolean
    fun saveLoginIdentifier(token: String)

    fun logout()

    companion object : SingletonHolder<AuthorizationRepository, Context>({ context ->
        AuthorizationRepositoryHttp(
                SelectivesAccessTokenRepository.getInstance(context),
                AuthenticationRepository.getInstance(context))
    })
}
