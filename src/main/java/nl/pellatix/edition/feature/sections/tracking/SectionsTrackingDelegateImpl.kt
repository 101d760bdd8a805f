/*
 * Records sections menu analytics and delegates the whole TrackingDelegate interface to the
 * injected instance. Construction sets the tracking scope from the scope property. Each screen
 * view sends the Usabilla menu event. It first refreshes the page view id and sends a Firebase
 * screen event, but only while the delegate reports being scoped.
 */
package nl.pellatix.edition.feature.sections.tracking

import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.feature.component.tracking.domain.trackWith
import nl.pellatix.edition.feature.component.tracking.legacy.AnalyticsEventConst
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.UsabillaTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.getFirebaseScreenInfoEvent

class SectionsTrackingDelegateImpl(
    private val trackingDelegate: TrackingDelegate,
) : SectionsTrackingDelegate,
    TrackingDelegate by trackingDelegate {
    init {
        // Since scope is a getter, a freshly built event is passed here; the delegate field is
        // already assigned when init runs.
        setScope(scope)
    }

    override fun trackSectionsScreenView() {
        if (trackingDelegate.isScoped()) {
            updatePageViewId()
            trackWith(getFirebaseScreenInfoEvent(), this)
        }
        trackWith(UsabillaTrackingEvent.SectionsMenu, this)
    }

    /**
     * The section title goes unchanged into the text field, next to fixed event and type values.
     */
    override fun trackSectionNavClick(sectionTitle: String) {
        trackWith(
            FirebaseTrackingEvent(
                "event" to "menu_click",
                "type" to "rubrieken",
                "text" to sectionTitle,
            ),
            this,
        )
    }

    // Built anew on every access
    val scope: FirebaseTrackingEvent
        get() = FirebaseTrackingEvent(
            "screen_name" to "menu Rubrieken",
            "page_type" to AnalyticsEventConst.PageType.Menu.key,
            "page_identifier" to AnalyticsEventConst.PageIdentifier.Default.key,
        )
}
