package nl.garnolin.mcdpg.amalia.tracking.game.legacy

import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent

/**
 * Makes the tracking events of a game (legacy) for the host.
 */
class AmaliaLegacyGameTrackingEventFactory {
    fun create(eventName: String, params: Map<String, Any?>): MCDPGTrackingEvent =
        MCDPGTrackingEvent.create(eventName, params, MCDPGTrackingEvent.Type.Game.Legacy)
}
