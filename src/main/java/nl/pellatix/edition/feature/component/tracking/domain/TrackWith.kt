package nl.pellatix.edition.feature.component.tracking.domain

import nl.pellatix.edition.feature.component.tracking.model.event.TrackingEvent

/** Tracks the event in the delegate's scope. */
@JvmName("trackEventWith")
infix fun TrackingEvent.trackWith(delegate: TrackingDelegate) = delegate.track(this)

fun trackWith(trackingEvent: TrackingEvent, delegate: TrackingDelegate) = delegate.track(trackingEvent)

/** Tracks the event whether or not the delegate has a scope. */
@JvmName("trackEventWithoutScopeWith")
infix fun TrackingEvent.trackWithoutScopeWith(delegate: TrackingDelegate) = delegate.track(this, requiredScope = false)

fun trackWithoutScopeWith(trackingEvent: TrackingEvent, delegate: TrackingDelegate) =
    delegate.track(trackingEvent, requiredScope = false)
