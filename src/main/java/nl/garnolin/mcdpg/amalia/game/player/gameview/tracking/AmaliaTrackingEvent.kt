package nl.garnolin.mcdpg.amalia.game.player.gameview.tracking

/** A tracking event of the game player, for the host to send on. */
data class AmaliaTrackingEvent(val name: String, val params: Map<String, Any?> = emptyMap())
