/*
 * Reports the privacy wall screen view by forwarding every TrackingDelegate call to the injected
 * delegate and setting a fixed privacy wall scope event on construction. That scope is set before
 * trackScreenView can be called, so the check there sees it.
 */
package nl.pellatix.edition.ui.privacywall.tracking

import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.feature.component.tracking.domain.trackWith
import nl.pellatix.edition.feature.component.tracking.legacy.AnalyticsEventConst
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.getFirebaseScreenInfoEvent

class PrivacyWallTrackingDelegateImpl(
    private val trackingDelegate: TrackingDelegate
) : PrivacyWallTrackingDelegate, TrackingDelegate by trackingDelegate {

    init {
        setScope(getScope())
    }

    override fun trackScreenView() {
        if (isScoped()) {
            // The page view id is updated before the screen info event is built and sent through
            // this same delegate; when isScoped() is false neither step runs.
            updatePageViewId()
            trackWith(getFirebaseScreenInfoEvent(), delegate = this)
        }
    }

    private fun getScope() = FirebaseTrackingEvent(
        "screen_name" to "privacywall",
        "page_type" to AnalyticsEventConst.PageType.PrivacyWall.key,
        "page_identifier" to AnalyticsEventConst.PageIdentifier.Default.key,
    )

}
