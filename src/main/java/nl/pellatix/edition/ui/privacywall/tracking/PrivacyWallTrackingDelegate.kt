package nl.pellatix.edition.ui.privacywall.tracking

/**
 * Tracking contract for the privacy wall screen; only screen views.
 */
interface PrivacyWallTrackingDelegate {

    /**
     * Tracks screen page view
     * */
    fun trackScreenView()

}
