package nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.listener

import androidx.media3.common.MediaItem
import androidx.media3.common.Player

/** Tells the service which item became current, and when the player was stopped. */
class PlayerEventListener(
    private val onCurrentMediaItemChange: (MediaItem?) -> Unit,
    private val onPlayerStop: () -> Unit,
) : Player.Listener {
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) = onCurrentMediaItemChange(mediaItem)

    override fun onEvents(player: Player, events: Player.Events) {
        // A stop leaves the player idle with its items and no error.
        if (events.contains(Player.EVENT_PLAYBACK_STATE_CHANGED) &&
            player.playbackState == Player.STATE_IDLE && player.playerError == null
        ) {
            onPlayerStop()
        }
    }
}
