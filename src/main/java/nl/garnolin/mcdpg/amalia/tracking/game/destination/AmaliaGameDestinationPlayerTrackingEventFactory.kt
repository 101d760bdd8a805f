package nl.garnolin.mcdpg.amalia.tracking.game.destination

import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent

/**
 * Makes the tracking events of a game (destination) for the host.
 */
class AmaliaGameDestinationPlayerTrackingEventFactory {
    fun create(eventName: String, params: Map<String, Any?>): MCDPGTrackingEvent =
        MCDPGTrackingEvent.create(eventName, params, MCDPGTrackingEvent.Type.Game.DestinationPlayer)
}
