/*
 * A screen's scope is either Empty, not set yet, or Scoped, holding the event whose parameters
 * every event of the screen carries.
 */
package nl.pellatix.edition.feature.component.tracking.model

import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent

sealed class TrackingScopeState {
    data object Empty : TrackingScopeState()
    data class Scoped(val scope: FirebaseTrackingEvent) : TrackingScopeState()
}
