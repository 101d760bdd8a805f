package nl.garnolin.mcdpg.amalia.game.player.gameview.webview

import nl.garnolin.mcdpg.amalia.game.player.gameview.event.TransmittableGameEventMapper
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.TransmittableGameEvent

/** The script that posts a message to the game page. */
class GameJavascriptProvider(private val transmittableGameEventMapper: TransmittableGameEventMapper) {
    fun getPostMessageJs(event: TransmittableGameEvent): String =
        "window.postMessage(${transmittableGameEventMapper.map(event)}, '*');"
}
