package nl.pellatix.edition.integration

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's observer of the Amalia SDK's tracking events; [destroy] detaches it when the
 * application ends.
 */
@Singleton
class AmaliaTrackingObserver @Inject constructor() {

    var isDestroyed = false
        private set

    fun destroy() {
        isDestroyed = true
    }
}
