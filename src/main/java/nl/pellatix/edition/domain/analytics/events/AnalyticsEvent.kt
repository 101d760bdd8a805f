/*
 * Defines events that build their tracking data from an EventFactory and return it as a
 * PrimitiveBundle.
 */
package nl.pellatix.edition.domain.analytics.events

import nl.pellatix.edition.repositories.analytics.EventFactory

interface AnalyticsEvent {
    companion object {
        const val EVENT_TYPE_CLICK = "clicks"
    }
    fun createEventData(eventFactory: EventFactory): PrimitiveBundle
}
