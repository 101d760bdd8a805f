/*
 * Wraps a TrackingDelegate and forwards all its members to it by Kotlin delegation. On
 * construction it sets the scope to a settings screen event. trackScreenView sends an event only
 * while a scope is set. It first refreshes the page view id, then sends the screen info event with
 * this object as the tracker.
 */
package nl.pellatix.edition.ui.largefiles.tracking

import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.feature.component.tracking.domain.trackWith
import nl.pellatix.edition.feature.component.tracking.legacy.AnalyticsEventConst
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.getFirebaseScreenInfoEvent

class LargeFileDownloadingTrackingDelegateImpl(
    private val trackingDelegate: TrackingDelegate
): LargeFileDownloadingTrackingDelegate, TrackingDelegate by trackingDelegate {

    init {
        setScope(getScope())
    }

    override fun trackScreenView() {
        // Nothing is sent if the scope was cleared after init.
        if (isScoped()) {
            updatePageViewId()
            getFirebaseScreenInfoEvent().trackWith(this)
        }
    }

    private fun getScope(): FirebaseTrackingEvent {
        return FirebaseTrackingEvent(
            "screen_name" to NAME_PAGE_SETTING_FULL,
            "page_type" to AnalyticsEventConst.PageType.Settings.key,
            "page_identifier" to AnalyticsEventConst.PageIdentifier.Default.key
        )
    }

    companion object {
        private const val NAME_PAGE_SETTING_FULL = "settings Digitale krant"
    }
}
