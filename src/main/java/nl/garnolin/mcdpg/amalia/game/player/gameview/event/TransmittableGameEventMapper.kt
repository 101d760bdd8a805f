package nl.garnolin.mcdpg.amalia.game.player.gameview.event

import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.TransmittableGameEvent

/** Writes a message to the page as JSON. */
class TransmittableGameEventMapper(private val json: Json) {
    fun map(event: TransmittableGameEvent): String = json.encodeToString(TransmittableGameEvent.serializer(), event)
}
