package nl.garnolin.mcdpg.amalia.player.video.core

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerStateAction

/**
 * Turns the underlying player's events into state machine actions: each change of its playback
 * state (with its duration and whether it is live) and each error, which also goes to tracking.
 * A live stream that ends cannot play again, so its player is released.
 */
internal class VideoPlayerListener(
    private val player: Player,
    private val onAction: (AmaliaVideoPlayerStateAction) -> Unit,
    private val onRelease: () -> Unit,
    private val onError: (PlaybackException) -> Unit,
    private val onVideoSizeChanged: (VideoSize) -> Unit,
) : Player.Listener {

    override fun onEvents(player: Player, events: Player.Events) {
        if (events.containsAny(
                Player.EVENT_PLAYBACK_STATE_CHANGED,
                Player.EVENT_PLAY_WHEN_READY_CHANGED,
                Player.EVENT_IS_PLAYING_CHANGED,
                Player.EVENT_TIMELINE_CHANGED,
                Player.EVENT_POSITION_DISCONTINUITY,
            ) && player.playerError == null
        ) {
            onAction(
                AmaliaVideoPlayerStateAction.PlayerStateChange(
                    state = player.playbackState,
                    playWhenReady = player.playWhenReady,
                    isPlaying = player.isPlaying,
                    duration = player.duration,
                    isLive = player.isCurrentMediaItemLive,
                ),
            )
            if (player.playbackState == Player.STATE_ENDED && player.isCurrentMediaItemLive) onRelease()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        onAction(AmaliaVideoPlayerStateAction.Error(error))
        onError(error)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        onVideoSizeChanged.invoke(videoSize)
    }
}
