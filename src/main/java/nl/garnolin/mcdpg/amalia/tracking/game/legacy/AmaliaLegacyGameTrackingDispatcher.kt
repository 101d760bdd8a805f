package nl.garnolin.mcdpg.amalia.tracking.game.legacy

import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher

/**
 * Sends the tracking events of a game (legacy) to the host's observers.
 */
class AmaliaLegacyGameTrackingDispatcher(private val dispatcher: AmaliaTrackingDispatcher) {
    private val factory = AmaliaLegacyGameTrackingEventFactory()

    fun track(eventName: String, params: Map<String, Any?>) {
        dispatcher.dispatch(factory.create(eventName, params))
    }
}
