/*
 * Keeps a shared event factory in step with the login state and the current tracking scope;
 * callers read that factory through eventFactory().
 */
package nl.pellatix.edition.repositories.analytics

import android.content.Context
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.util.SingletonHolder

/**
 * What every analytics event carries about the app's state: the tracking scope (edition, CNV, feed) and the
 * login state of the user.
 */
interface AnalyticsStateRepository {
    fun eventFactory(): EventFactory
    fun switchToTrackingScope(scope: AnalyticsScope)

    companion object : SingletonHolder<AnalyticsStateRepository, Context>({ context ->
        AnalyticsStateRepositoryImpl(
            EventFactoryImpl(appEnvironmentName = "production", appBuildType = "release", brandName = "parool"),
            AuthorizationRepository.getInstance(context),
        )
    })
}

internal class AnalyticsStateRepositoryImpl(
    private val eventFactory: MutableEventFactory,
    private val authorizationRepository: AuthorizationRepository,
) : AnalyticsStateRepository {

    /**
     * Sets the login flag and the tracking id; the id is null unless the user is logged in and the
     * id is not empty, e.g. a logged-out user with a stored id gets null.
     */
    private val loginObserver = {
        eventFactory.loggedIn = authorizationRepository.isLoggedIn
        eventFactory.userTrackingId = authorizationRepository.userId.takeIf { authorizationRepository.isLoggedIn && it.isNotEmpty() }
    }

    init {
        // Run once before observing, so the factory is correct before the first login change.
        loginObserver()
        authorizationRepository.addObserver(loginObserver)
    }

    override fun eventFactory(): EventFactory = eventFactory

    override fun switchToTrackingScope(scope: AnalyticsScope) {
        eventFactory.analyticsScope = scope
    }
}
