/*
 * Sends search analytics through a wrapped tracking delegate, and Kotlin delegation forwards every
 * TrackingDelegate member to it. Construction sets a default search scope. The screen-view call
 * checks for that scope before it refreshes the page view id and sends the screen info event. A
 * new search sends a search event that carries the query.
 */
package nl.pellatix.edition.search.tracking

import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.feature.component.tracking.domain.trackWith
import nl.pellatix.edition.feature.component.tracking.legacy.AnalyticsEventConst
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.UsabillaTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.getFirebaseScreenInfoEvent

class SearchTrackingDelegateImpl(private val trackingDelegate: TrackingDelegate) :
    SearchTrackingDelegate, TrackingDelegate by trackingDelegate {

    init {
        setScope(defaultScope())
    }

    override fun trackSearchScreenView() {
        if (isScoped()) {
            updatePageViewId()
            getFirebaseScreenInfoEvent().trackWith(this)
        }
        // The Usabilla search event is sent on every screen view, whether or not a scope is set.
        UsabillaTrackingEvent.Search.trackWith(this)
    }

    override fun trackNewSearchEvent(query: String) {
        FirebaseTrackingEvent(
            "event" to "search",
            "query" to query
        ).trackWith(this)
    }

    private fun defaultScope(): FirebaseTrackingEvent = FirebaseTrackingEvent(
        "screen_name" to "search",
        "page_type" to AnalyticsEventConst.PageType.Search.key,
        "page_identifier" to AnalyticsEventConst.PageIdentifier.Default.key,
    )
}
