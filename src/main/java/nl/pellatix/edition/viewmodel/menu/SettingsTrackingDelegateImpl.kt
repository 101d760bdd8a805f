/*
 * Builds the settings analytics events and sends them through the wrapped TrackingDelegate, which
 * also supplies every other TrackingDelegate member by delegation. At construction it registers a
 * screen scope for the settings menu with setScope, and trackSettingsScreenView checks that scope
 * later. Click events are Firebase events that share the menu_click name and differ by type and
 * text.
 */
package nl.pellatix.edition.viewmodel.menu

import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.feature.component.tracking.domain.trackWith
import nl.pellatix.edition.feature.component.tracking.legacy.AnalyticsEventConst
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.UsabillaTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.getFirebaseScreenInfoEvent

class SettingsTrackingDelegateImpl(
    private val trackingDelegate: TrackingDelegate
) : SettingsTrackingDelegate, TrackingDelegate by trackingDelegate {

    /**
     * The scope is a getter, so reading it here builds a new event instead of reading an
     * uninitialized field, even though it is declared further down.
     */
    init {
        setScope(scope)
    }

    override fun trackSettingsScreenView() {
        // The page view id is renewed and the Firebase screen event is sent only while a scope is
        // set, but the Usabilla event below is sent either way.
        if (trackingDelegate.isScoped()) {
            trackingDelegate.updatePageViewId()
            getFirebaseScreenInfoEvent().trackWith(trackingDelegate)
        }
        UsabillaTrackingEvent.Settings.trackWith(trackingDelegate)
    }

    override fun trackMenuNavClickEvent() {
        // Unlike the settings item clicks, this event always carries the fixed type header_menu
        // and the text service.
        FirebaseTrackingEvent(
            "event" to "menu_click",
            "type" to "header_menu",
            "text" to "service"
        ).trackWith(trackingDelegate)
    }

    override fun trackNewMenuClickEvent(menuItemTitle: String) {
        FirebaseTrackingEvent(
            "event" to "menu_click",
            "type" to "settings",
            "text" to menuItemTitle
        ).trackWith(trackingDelegate)
    }

    /**
     * Each read builds a new event holding the screen name, page type and page identifier keys
     * used as the tracking scope.
     */
    private val scope: FirebaseTrackingEvent
        get() = FirebaseTrackingEvent(
            "screen_name" to "menu instellingen",
            "page_type" to AnalyticsEventConst.PageType.Menu.key,
            "page_identifier" to AnalyticsEventConst.PageIdentifier.Default.key
        )
}
