package nl.garnolin.mcdpg.amalia.player.core.exception

import io.ktor.client.plugins.ResponseException
import java.io.IOException
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException

/**
 * Maps a failure of a player's API call to an [AmaliaNetworkException] where it is one: no
 * connection, or an HTTP error; other failures pass unchanged.
 */
class AmaliaNetworkExceptionMapper {

    enum class Type { Audio, Video }

    fun toAmaliaException(e: Throwable, type: Type): Throwable = when (e) {
        is AmaliaNetworkException -> e
        is IOException -> AmaliaNetworkException.NetworkError
        is ResponseException -> AmaliaNetworkException.HttpError(e.response.status.value, "$type: ${e.response.status.description}")
        else -> e
    }
}
