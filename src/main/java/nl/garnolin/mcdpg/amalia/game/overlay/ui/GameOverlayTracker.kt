/*
 * Every event goes through track, which adds the game id and the deeplink params to the event's
 * own params before dispatching.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui

import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.GameOverlayConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.tracking.AmaliaTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.game.legacy.AmaliaLegacyGameTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.game.legacy.AmaliaLegacyGameTrackingEventFactory

/** Sends the overlay's and the player's events of a legacy game to the host, with the game's id. */
class GameOverlayTracker(
    private val config: GameOverlayConfig,
    private val legacyGameTrackingEventFactory: AmaliaLegacyGameTrackingEventFactory,
    private val legacyGameTrackingDispatcher: AmaliaLegacyGameTrackingDispatcher,
) {
    fun onTrackGamePlayer(event: AmaliaTrackingEvent) = track(event.name, event.params)

    fun onOpen() = track("overlay_open")

    fun onClose() = track("overlay_close")

    fun onShare() = track("overlay_share")

    private fun track(name: String, params: Map<String, Any?> = emptyMap()) {
        // Later entries win on equal keys: a deeplink param named gameId replaces the config's
        // game id, which in turn replaces one from the player's event.
        legacyGameTrackingDispatcher.track(name, params + ("gameId" to config.gameId) + config.deeplinkParams)
    }
}
