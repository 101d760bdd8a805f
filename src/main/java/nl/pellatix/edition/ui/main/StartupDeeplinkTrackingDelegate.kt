package nl.pellatix.edition.ui.main

import nl.pellatix.edition.navigation.model.StartupDeeplink

/**
 * Tracks the deeplink the app was opened with (StartupDeeplinkTrackingDelegateImpl).
 */
interface StartupDeeplinkTrackingDelegate {
    fun trackDeeplink(deeplink: StartupDeeplink)
}
