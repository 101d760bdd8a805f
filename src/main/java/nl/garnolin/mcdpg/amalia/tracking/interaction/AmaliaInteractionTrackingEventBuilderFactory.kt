/*
 * Collects an interaction event's parameters through a builder, then dispatches the event as type
 * Interaction when send is called.
 */
package nl.garnolin.mcdpg.amalia.tracking.interaction

import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent

/**
 * Builds an interaction event parameter by parameter and sends it to the host's observers.
 */
class AmaliaInteractionTrackingEventBuilderFactory(private val dispatcher: AmaliaTrackingDispatcher) {

    fun create(eventName: String): Builder = Builder(eventName)

    inner class Builder(private val eventName: String) {
        // Insertion-ordered, so parameters keep the order of the with calls; setting the same key
        // twice keeps the last value.
        private val params = LinkedHashMap<String, Any?>()

        fun with(key: String, value: Any?): Builder = apply { params[key] = value }

        fun send() {
            // Sends a copy of the parameters, so later with calls do not change an event already
            // sent. Calling send again dispatches another event.
            dispatcher.dispatch(MCDPGTrackingEvent.create(eventName, params.toMap(), MCDPGTrackingEvent.Type.Interaction))
        }
    }
}
