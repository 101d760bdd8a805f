/*
 * Contract for sending tracking events, optionally merged with a shared scope event that must be
 * set first.
 */
package nl.pellatix.edition.feature.component.tracking.domain

import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.TrackingEvent

interface TrackingDelegate {
    fun isScoped(): Boolean
    fun setScope(scope: FirebaseTrackingEvent)
    /**
     * Scope is required unless a caller passes false, so plain track calls need setScope
     * beforehand.
     */
    fun track(trackingEvent: TrackingEvent, requiredScope: Boolean = true)
    fun updatePageViewId()
}
