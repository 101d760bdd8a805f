package nl.pellatix.edition.ui.privacywall.tracking

/**
 * Tracking contract for the privacy wall screen; only screen views.
 */
internal interface PrivacyWallTrackingDelegate {

    /**
     * Tracks screen page view
     * */
    fun trackScreenView()

}
