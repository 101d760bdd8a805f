/*
 * Declares what callers can do with a video player: read its identity, content, size, tracks and
 * states, attach and detach views, and command playback, seeking, volume and track choice.
 */
package nl.garnolin.mcdpg.amalia.player.video

import androidx.media3.common.VideoSize
import kotlinx.coroutines.flow.SharedFlow
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaPlayerVolume
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerInteraction
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerKey
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerState
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoTrack
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoTracks
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoViewHolder
import nl.garnolin.mcdpg.amalia.player.video.view.AmaliaVideoViewProvider

/**
 * A video player of the SDK, made by the AmaliaVideoPlayerCoordinator under [playerKey]: it plays
 * [playable] in the views bound to it and tells its state through [stateFlow].
 */
interface AmaliaVideoPlayer {
    val playerKey: AmaliaVideoPlayerKey
    val playable: AmaliaVideoPlayable
    /**
     * Being a SharedFlow, it has no guaranteed current value; a new collector gets only what the
     * implementation replays, plus later emissions.
     */
    val stateFlow: SharedFlow<AmaliaVideoPlayerState>
    val videoSize: VideoSize
    /**
     * Nullable, because a player can exist with no view holder active.
     */
    val activeViewHolder: AmaliaVideoViewHolder?
    val tracks: AmaliaVideoTracks

    /**
     * bind takes a whole view provider, while unbind takes only its holder, so the holder is what
     * identifies a binding.
     */
    fun bind(viewProvider: AmaliaVideoViewProvider)

    fun unbind(viewHolder: AmaliaVideoViewHolder)

    fun play()

    fun pause()

    fun stop()

    fun destroy()

    fun seek(positionMillis: Long)

    fun seekStop()

    fun setVolume(volume: AmaliaPlayerVolume)

    fun selectTrack(track: AmaliaVideoTrack)

    fun selectAdaptiveQuality()

    fun disableSubtitleTrack()

    fun notifyInteraction(interaction: AmaliaVideoPlayerInteraction)
}
