package nl.pellatix.edition.feature.component.tracking.model.event

/**
 * An event handed to the AnalyticsDispatcher: a [FirebaseTrackingEvent] or a [UsabillaTrackingEvent].
 */
sealed interface TrackingEvent
