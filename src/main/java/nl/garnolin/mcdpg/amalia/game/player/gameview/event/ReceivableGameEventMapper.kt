package nl.garnolin.mcdpg.amalia.game.player.gameview.event

import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.ReceivableGameEvent

/** Reads a page's message; a message it cannot read is Unknown. */
class ReceivableGameEventMapper(private val json: Json) {
    fun map(message: String): ReceivableGameEvent =
        runCatching { json.decodeFromString<ReceivableGameEvent>(message) }.getOrDefault(ReceivableGameEvent.Unknown)
}
