package nl.pellatix.edition.feed.tracking

import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent

/**
 * A teaser tap in a feed, with the teaser's tracking data as its parameters.
 */
fun newTeaserClickEvent(trackingData: Map<*, *>): FirebaseTrackingEvent =
    FirebaseTrackingEvent("event" to "teaser_click").withTrackingData(trackingData)

/**
 * A tap on a feed section's "more" button, with the section's tracking data as its parameters.
 */
fun newLoadMoreButtonClickEvent(trackingData: Map<*, *>): FirebaseTrackingEvent =
    FirebaseTrackingEvent("event" to "load_more", "type" to "button").withTrackingData(trackingData)

/**
 * A tap on the feed's search button.
 */
fun trackSearchButtonClickEvent(): FirebaseTrackingEvent =
    FirebaseTrackingEvent("event" to "search_click", "type" to "button")

/** Entries with a string key are added; the event's own "event" name is kept. */
private fun FirebaseTrackingEvent.withTrackingData(trackingData: Map<*, *>) = apply {
    trackingData.forEach { (key, value) -> if (key is String && key != "event") put(key, value) }
}
