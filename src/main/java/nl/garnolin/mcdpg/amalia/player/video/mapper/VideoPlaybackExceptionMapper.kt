package nl.garnolin.mcdpg.amalia.player.video.mapper

import androidx.media3.common.PlaybackException
import androidx.media3.datasource.HttpDataSource
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException

/**
 * Turns a player error into the SDK's exception: a stream the server refused into
 * [AmaliaNetworkException.HttpError] with its status, a failed connection into
 * [AmaliaNetworkException.NetworkError]; other errors pass unchanged.
 */
internal class VideoPlaybackExceptionMapper {
    fun map(exception: Throwable): Throwable {
        val cause = exception.cause
        return when {
            cause is HttpDataSource.InvalidResponseCodeException ->
                AmaliaNetworkException.HttpError(cause.responseCode, cause.responseMessage ?: "HTTP ${cause.responseCode}")
            exception is PlaybackException && exception.errorCode in NETWORK_ERROR_CODES -> AmaliaNetworkException.NetworkError
            else -> exception
        }
    }

    private companion object {
        val NETWORK_ERROR_CODES = setOf(
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT,
        )
    }
}
