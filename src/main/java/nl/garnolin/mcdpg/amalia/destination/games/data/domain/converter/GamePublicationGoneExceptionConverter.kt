package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.bff.network.client.model.exception.AmaliaBffResponseHttpError
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory.AmaliaGamesDestinationPlayerResult

/**
 * Reads a publication that the games BFF no longer has (HTTP 410, with the dialog's texts in its
 * error body) as the player's result; any other error is none.
 */
class GamePublicationGoneExceptionConverter {

    @Serializable
    private data class GoneBody(val title: String, val message: String, val cta: String)

    private val json = Json { ignoreUnknownKeys = true }

    fun convert(e: Throwable): AmaliaGamesDestinationPlayerResult.Error.GamePublicationGone? {
        if (e !is AmaliaBffResponseHttpError.BodyResult || e.errorCode != 410) return null
        val body = e.body ?: return null
        return runCatching { json.decodeFromJsonElement(GoneBody.serializer(), body) }.getOrNull()
            ?.let { AmaliaGamesDestinationPlayerResult.Error.GamePublicationGone(it.title, it.message, it.cta) }
    }
}
