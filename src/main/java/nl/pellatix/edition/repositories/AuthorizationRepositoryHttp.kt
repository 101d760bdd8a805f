/*
 * Merges the access-token and authentication repositories into one login state, and relays changes
 * to its own observers through an ObservableBase. The init block subscribes to both repositories,
 * so changes made through them elsewhere also reach these observers. The write methods notify
 * after changing the stores.
 */
package nl.pellatix.edition.repositories

import java.util.Observer
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import nl.pellatix.edition.util.observer.ObservableBase

class AuthorizationRepositoryHttp(
    val accessTokenRepository: SelectivesAccessTokenRepository,
    val authentication: AuthenticationRepository
    ): AuthorizationRepository, Observer {

    private val observableBase = ObservableBase()

    init {
        accessTokenRepository.addObserver(this::notifyObservers)
        authentication.addObserver(this::notifyObservers)
    }

    /**
     * Either stored credential counts as logged in, which is why logout clears both.
     */
    override val isLoggedIn: Boolean
        get() = accessTokenRepository.hasAccessToken() || authentication.hasLoginIdentifier()

    override fun saveLoginIdentifier(token: String) {
        authentication.saveLoginIdentifier(token)
        notifyObservers()
    }

    override fun logout() {
        accessTokenRepository.clearAccessToken()
        authentication.clearLoginIdentifier()
        notifyObservers()
    }

    override val userId: String
        get() = accessTokenRepository.getUserId()

    /**
     * A missing email is turned into an empty string.
     */
    override val email: String
        get() = accessTokenRepository.getEmail().orEmpty()

    /**
     * Forwards a java.util.Observer callback to the same notification as the lambda observers.
     */
    override fun update(o: java.util.Observable?, arg: Any?) {
        notifyObservers()
    }

    override fun addObserver(o: () -> Unit) {
        observableBase.addObserver(o)
    }

    override fun removeObserver(o: () -> Unit) {
        observableBase.removeObserver(o)
    }

    override fun notifyObservers() {
        observableBase.notifyObservers()
    }

}
