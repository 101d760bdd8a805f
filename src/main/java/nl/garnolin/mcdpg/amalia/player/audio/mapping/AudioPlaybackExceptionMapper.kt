/*
 * Maps player errors. Only a PlaybackException with one of the two network connection codes
 * becomes AmaliaAudioNetworkException; every other throwable, other playback errors included, is
 * returned unchanged.
 */
package nl.garnolin.mcdpg.amalia.player.audio.mapping

import androidx.media3.common.PlaybackException
import nl.garnolin.mcdpg.amalia.player.core.exception.AmaliaAudioNetworkException

/** Turns a player error into the SDK's exception: a failed network connection into [AmaliaAudioNetworkException]. */
class AudioPlaybackExceptionMapper {
    fun mapToAmaliaException(exception: Throwable): Throwable =
        when {
            // The new exception is built without the original, so its cause and code are not
            // carried along.
            exception is PlaybackException && exception.errorCode in NETWORK_ERROR_CODES -> AmaliaAudioNetworkException()
            else -> exception
        }

    private companion object {
        val NETWORK_ERROR_CODES = setOf(
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT,
        )
    }
}
