package nl.pellatix.edition.feature.component.tracking.domain

import nl.pellatix.edition.feature.component.tracking.model.event.TrackingEvent

/**
 * Sends tracking events to the analytics backends.
 */
interface AnalyticsDispatcher {
    fun track(trackingEvent: TrackingEvent)

    fun newPlainEvent(name: String, data: Map<String, Any?>)
}
