/*
 * Maps a session command back to its custom action and runs that action on the given player. A
 * command that matches no action changes nothing and gives ERROR_NOT_SUPPORTED; every matched
 * action gives RESULT_SUCCESS.
 */
package nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.command.custom

import androidx.media3.common.Player
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionError
import androidx.media3.session.SessionResult
import nl.garnolin.mcdpg.amalia.player.core.playbackspeed.AmaliaPlayerSpeed

/** Runs a custom button's action on the session's player. */
class MediaCustomActionHandler(
    private val mapper: MediaCustomActionSessionCommandMapper,
) {
    fun handle(player: Player, command: SessionCommand): SessionResult {
        when (mapper.toCustomAction(command)) {
            MediaCustomAction.SeekBackwards -> player.seekBack()
            MediaCustomAction.SeekForwards -> player.seekForward()
            // The player's current speed is wrapped in AmaliaPlayerSpeed, and the value of its
            // next speed is applied.
            MediaCustomAction.Speed -> player.setPlaybackSpeed(AmaliaPlayerSpeed(player.playbackParameters.speed).next().value)
            null -> return SessionResult(SessionError.ERROR_NOT_SUPPORTED)
        }
        return SessionResult(SessionResult.RESULT_SUCCESS)
    }
}
