/*
 * Splits a flat parameter map into a TrackingEvent: the method entry becomes the event's method
 * and the rest become its parameters.
 */
package be.pellatix.tracking.builder

import be.pellatix.tracking.base.model.TrackingEvent

internal object TrackingEventBuilder : Builder<Map<String, String>, TrackingEvent> {
    const val METHOD = "method"

    override fun build(param: Map<String, String>): TrackingEvent {
        val method = param[METHOD]
        // A missing or empty method throws IllegalArgumentException.
        require(!method.isNullOrEmpty()) { "Unable to construct TrackingEvent, no method in $param" }
        return TrackingEvent(method, param - METHOD)
    }
}
