/*
 * Turns the Player.Listener callbacks into state actions passed to onAction. Changes in playback
 * state, isPlaying and playWhenReady all send a PlayerStateChange built from values read off the
 * player. Errors, speed, volume and seeks each map to their own action.
 */
package nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.listener

import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerStateAction
import nl.garnolin.mcdpg.amalia.player.core.playbackspeed.AmaliaPlayerSpeed

/** Turns what the service's player reports into state actions. */
class AudioStateActionPlayerListener(
    private val player: Player,
    private val onAction: (AmaliaAudioPlayerStateAction) -> Unit,
) : Player.Listener {
    /**
     * These three callbacks share onStateChange. It reads all three values from the player, so
     * each action is a full snapshot, and one change that fires several callbacks can send the
     * same snapshot more than once.
     */
    override fun onPlaybackStateChanged(playbackState: Int) = onStateChange()

    override fun onIsPlayingChanged(isPlaying: Boolean) = onStateChange()

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) = onStateChange()

    override fun onPlayerError(error: PlaybackException) = onAction(AmaliaAudioPlayerStateAction.Error(error))

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) =
        onAction(AmaliaAudioPlayerStateAction.SetPlaybackSpeed(AmaliaPlayerSpeed(playbackParameters.speed)))

    override fun onVolumeChanged(volume: Float) = onAction(AmaliaAudioPlayerStateAction.SetVolume(volume))

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        // Only seek discontinuities are reported. Automatic transitions and other reasons are
        // ignored, and newPosition holds the position after the seek.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) onAction(AmaliaAudioPlayerStateAction.Seek(newPosition.positionMs))
    }

    private fun onStateChange() {
        // The ended and idle states follow an error or a stop; an error is reported on its own.
        if (player.playerError != null) return
        onAction(AmaliaAudioPlayerStateAction.PlayerStateChange(player.playbackState, player.playWhenReady, player.isPlaying))
    }
}
