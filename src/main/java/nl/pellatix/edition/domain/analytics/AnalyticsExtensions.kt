/*
 * Lets an event send itself: event.track(d) is the same as d.trackEvent(event).
 */
package nl.pellatix.edition.domain.analytics

import nl.pellatix.edition.domain.analytics.events.AnalyticsEvent

fun AnalyticsEvent.track(dispatcher: AnalyticsDispatcher) = dispatcher.trackEvent(this)
