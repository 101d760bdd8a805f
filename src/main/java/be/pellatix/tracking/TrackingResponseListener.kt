package be.pellatix.tracking

import be.pellatix.tracking.base.model.TrackingResponse

/**
 * Told about every event the SDK tracked or could not track.
 */
interface TrackingResponseListener {
    fun onEvent(event: TrackingResponse)
}
