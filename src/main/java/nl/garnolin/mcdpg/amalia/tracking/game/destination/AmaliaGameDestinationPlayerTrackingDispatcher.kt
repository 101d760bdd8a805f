package nl.garnolin.mcdpg.amalia.tracking.game.destination

import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher

/**
 * Sends the tracking events of a game (destination) to the host's observers.
 */
class AmaliaGameDestinationPlayerTrackingDispatcher(private val dispatcher: AmaliaTrackingDispatcher) {
    private val factory = AmaliaGameDestinationPlayerTrackingEventFactory()

    fun track(eventName: String, params: Map<String, Any?>) {
        dispatcher.dispatch(factory.create(eventName, params))
    }
}
