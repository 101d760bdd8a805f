/*
 * Adapts a lambda into an AnalyticsEvent, so each createEventData call just runs that lambda with
 * the given factory.
 */
package nl.pellatix.edition.domain.analytics.events

import nl.pellatix.edition.repositories.analytics.EventFactory

class BaseAnalyticsEvent(
    val createEvent: (EventFactory) -> PrimitiveBundle
) : AnalyticsEvent {
    override fun createEventData(eventFactory: EventFactory): PrimitiveBundle =
        createEvent(eventFactory)
    
}
