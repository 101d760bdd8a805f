/*
 * Implements dark mode tracking by delegating every TrackingDelegate member to the injected
 * instance. It builds FirebaseTrackingEvent payloads and sends them with trackWith this. The
 * screen scope is set once at construction, and screen views are only sent once a scope is
 * present.
 */
package nl.pellatix.edition.viewmodel.darkmodesettings

import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.feature.component.tracking.domain.trackWith
import nl.pellatix.edition.feature.component.tracking.legacy.AnalyticsEventConst
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.getFirebaseScreenInfoEvent

class DarkModeSettingsTrackingDelegateImpl(
    private val trackingDelegate: TrackingDelegate
) : DarkModeSettingsTrackingDelegate, TrackingDelegate by trackingDelegate {
    /**
     * Calling scope here works because it is a getter with no backing field, so it needs no prior
     * initialisation.
     */
    init {
        setScope(scope)
    }

    /**
     * The getter builds a new event on every access.
     */
    private val scope: FirebaseTrackingEvent
        get() = FirebaseTrackingEvent(
            "screen_name" to "settings Donkere modus",
            "page_type" to AnalyticsEventConst.PageType.Settings.key,
            "page_identifier" to AnalyticsEventConst.PageIdentifier.Default.key
        )
    override fun trackScreenViewEvent() {
        // The page view id is updated before the screen info event is created and sent.
        if (isScoped()) {
            updatePageViewId()
            getFirebaseScreenInfoEvent() trackWith this
        }
    }
    /**
     * Unlike the screen view, this call makes no isScoped check before sending.
     */
    override fun trackDarkModeSettingEvent(darkModeSetting: String) {
        val analyticsEvent = FirebaseTrackingEvent(
            "event" to "dark_mode_setting",
            "dark_mode_value" to darkModeSetting
        )
        analyticsEvent trackWith this
    }
}
