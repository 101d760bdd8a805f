/*
 * Links one AmaliaVideoPlayer to the Compose controls. setup collects the player's state flow, and
 * each state is folded into the observable VideoState and, for content states and release, into a
 * host event on the events flow. Control calls go straight to the player, which reports back
 * through the same flow, while track pickers and control visibility change the state directly.
 * Every player call is skipped until setup has run.
 */
package nl.garnolin.mcdpg.amalia.video.ui.common.controller

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.media3.common.VideoSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonState
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaPlayerVolume
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.video.AmaliaVideoPlayer
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerInteraction
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerState
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoTrack
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoViewHolder
import nl.garnolin.mcdpg.amalia.video.ui.common.model.AmaliaVideoConfig
import nl.garnolin.mcdpg.amalia.video.ui.common.model.AmaliaVideoEvent
import nl.garnolin.mcdpg.amalia.video.ui.common.track.VideoTrackSheetState

/**
 * Drives the controls of one player shown in [viewHolder]: follows the player's state into
 * [state], tells the host of play, pause, progress, completion, errors and release, and hands the
 * controls' actions to the player. The controls show only when the [config] enables the interface.
 */
class DefaultVideoController(
    private val config: AmaliaVideoConfig,
    private val viewHolder: AmaliaVideoViewHolder,
) : VideoController {

    private var player: AmaliaVideoPlayer? = null
    private var job: Job? = null
    /**
     * The previous playback state, kept only to tell whether a pause ended a load that was meant
     * to play.
     */
    private var lastPlayback: AmaliaVideoPlayerPlaybackState? = null

    /**
     * This is Compose state, so readers recompose on each copy; controls start visible only when
     * the config enables the interface.
     */
    override var state: VideoState by mutableStateOf(VideoState(showVideoControls = config.interfaceEnabled))
        private set

    /**
     * There is no replay and the buffer holds 16. With no collector an event is lost, and with
     * slow collectors tryEmit fails once 16 events are pending, dropping the new one.
     */
    private val mutableEvents = MutableSharedFlow<AmaliaVideoEvent>(extraBufferCapacity = 16)
    override val events: SharedFlow<AmaliaVideoEvent> = mutableEvents

    override val videoSize: VideoSize?
        get() = player?.videoSize

    /**
     * Cancelling the old collection first means only the latest player feeds state; the collection
     * lives in the caller's scope and ends with it.
     */
    fun setup(scope: CoroutineScope, playable: AmaliaVideoPlayable, player: AmaliaVideoPlayer) {
        this.player = player
        job?.cancel()
        job = scope.launch {
            player.stateFlow.collect { playerState -> onPlayerState(playable, player, playerState) }
        }
    }

    private fun onPlayerState(playable: AmaliaVideoPlayable, player: AmaliaVideoPlayer, playerState: AmaliaVideoPlayerState) {
        val playback = playerState.playbackState
        // Read before state is replaced, so the first Playing after a load emits VideoPlay and
        // later ones emit VideoProgress.
        val wasPlaying = state.isPlaying
        // A pause while loading to play releases the screen too, as one after playing does.
        val wasLoadingToPlay = (lastPlayback as? AmaliaVideoPlayerPlaybackState.Content.Buffering)?.playWhenReady == true
        lastPlayback = playback
        // Only the four content states carry progress; any other state gives null here.
        val progress = (playback as? AmaliaVideoPlayerPlaybackState.Content.Buffering)?.progress
            ?: (playback as? AmaliaVideoPlayerPlaybackState.Content.Playing)?.progress
            ?: (playback as? AmaliaVideoPlayerPlaybackState.Content.Paused)?.progress
            ?: (playback as? AmaliaVideoPlayerPlaybackState.Content.Completed)?.progress
        val isAd = playback is AmaliaVideoPlayerPlaybackState.Ad
        // Progress keeps its last finite value when the new one is null or infinite, so an ad or a
        // live stream does not blank the seek bar. Controls are forced visible whenever content is
        // not playing and keep their toggled value while it plays. An ad or a disabled interface
        // hides them: for example, controls hidden during playback come back on a pause.
        state = state.copy(
            playState = when (playback) {
                is AmaliaVideoPlayerPlaybackState.Content.Playing, AmaliaVideoPlayerPlaybackState.Ad.Playing ->
                    AmaliaPlayButtonState.Playing(canPause = playable.metaData?.isLive != true)
                is AmaliaVideoPlayerPlaybackState.Content.Buffering -> AmaliaPlayButtonState.Loading
                is AmaliaVideoPlayerPlaybackState.Content.Completed -> AmaliaPlayButtonState.Replay
                else -> AmaliaPlayButtonState.Idle
            },
            isPlaying = playback.isPlaying,
            isBuffering = playback is AmaliaVideoPlayerPlaybackState.Content.Buffering,
            isMuted = playerState.configState.volume.isMuted,
            isLive = playable.metaData?.isLive == true || progress == AmaliaProgress.Infinite,
            showVideoControls = config.interfaceEnabled && !isAd &&
                (state.showVideoControls || playback !is AmaliaVideoPlayerPlaybackState.Content.Playing),
            showAdControls = isAd,
            progress = progress as? AmaliaProgress.Finite ?: state.progress,
            clickoutOrNull = playable.metaData?.clickout,
            videoTracks = player.tracks.videoTracks,
            subtitleTracks = player.tracks.subtitleTracks,
            activeViewHolder = player.activeViewHolder,
        )
        // A Paused with neither playing nor a load meant to play before it emits nothing, while
        // every Completed or Error state received emits its event again.
        val event = when (playback) {
            is AmaliaVideoPlayerPlaybackState.Content.Playing ->
                if (wasPlaying) AmaliaVideoEvent.VideoProgress(playback.progress) else AmaliaVideoEvent.VideoPlay(playable)
            is AmaliaVideoPlayerPlaybackState.Content.Paused -> if (wasPlaying || wasLoadingToPlay) AmaliaVideoEvent.VideoPause(playable) else null
            is AmaliaVideoPlayerPlaybackState.Content.Completed -> AmaliaVideoEvent.VideoCompleted(playable)
            is AmaliaVideoPlayerPlaybackState.Content.Error -> AmaliaVideoEvent.PlayerError(playback.exception)
            AmaliaVideoPlayerPlaybackState.Inactive.Released -> AmaliaVideoEvent.PlayerDestroyed(playable)
            else -> null
        }
        event?.let { mutableEvents.tryEmit(it) }
    }

    override fun play() {
        player?.play()
    }

    override fun pause() {
        player?.pause()
    }

    override fun stop() {
        // Only the screen that shows the picture stops it; a screen the player has moved on from leaves it playing.
        if (player?.activeViewHolder == null || player?.activeViewHolder == viewHolder) player?.pause()
    }

    /**
     * Decides from the last reported state, not by asking the player.
     */
    override fun togglePlay() {
        if (state.isPlaying) pause() else play()
    }

    /**
     * Flips based on the last reported mute flag.
     */
    override fun toggleVolume() {
        player?.setVolume(if (state.isMuted) AmaliaPlayerVolume.ON else AmaliaPlayerVolume.OFF)
    }

    /**
     * Ignored while an ad shows or the interface is disabled, which matches the visibility rule in
     * onPlayerState.
     */
    override fun toggleInterface() {
        if (config.interfaceEnabled && !state.showAdControls) state = state.copy(showVideoControls = !state.showVideoControls)
    }

    /**
     * progress is taken as a fraction of the last finite duration: 0.25 of 120000 seeks to 30000.
     * Before any finite progress has arrived, this does nothing.
     */
    override fun seek(progress: Float) {
        val duration = state.progress?.duration ?: return
        player?.seek((progress * duration).toLong())
    }

    override fun seekFinished() {
        player?.seekStop()
    }

    override fun notifyInteraction(interaction: AmaliaVideoPlayerInteraction) {
        player?.notifyInteraction(interaction)
    }

    /**
     * Opening one picker replaces whichever sheet was shown; the select calls below close it after
     * acting.
     */
    override fun showQualityPicker(tracks: List<AmaliaVideoTrack>) {
        state = state.copy(trackSheetState = VideoTrackSheetState.Visible.Quality(tracks))
    }

    override fun showSubtitlesPicker(tracks: List<AmaliaVideoTrack>) {
        state = state.copy(trackSheetState = VideoTrackSheetState.Visible.Subtitles(tracks))
    }

    override fun hideTrackPicker() {
        state = state.copy(trackSheetState = VideoTrackSheetState.Hidden)
    }

    override fun selectTrack(track: AmaliaVideoTrack) {
        player?.selectTrack(track)
        hideTrackPicker()
    }

    override fun selectAdaptiveQuality() {
        player?.selectAdaptiveQuality()
        hideTrackPicker()
    }

    override fun disableSubtitleTrack() {
        player?.disableSubtitleTrack()
        hideTrackPicker()
    }
}
