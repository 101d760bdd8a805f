/*
 * Turns one player's life into named tracking events. The host calls the on methods for controls,
 * interactions and errors, and completion is found by listening to the state machine. Every event
 * goes through track. It builds the player's properties, including the start time recorded by
 * onStart, adds the SDK params and any extra pairs, and dispatches the result as a video player
 * event.
 */
package nl.garnolin.mcdpg.amalia.player.video.tracking

import androidx.media3.common.PlaybackException
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaPlayerVolume
import nl.garnolin.mcdpg.amalia.player.video.core.DefaultVideoPlayer
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerInteraction
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerState
import nl.garnolin.mcdpg.amalia.player.video.state.VideoPlayerStateListener
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent

/**
 * Tracks one video player: its controls (start, resume, pause, seek, volume, subtitles, quality),
 * the user's interactions, errors, and the moment its content completes, each with the player's
 * current properties, to the SDK's tracking dispatcher.
 */
internal class VideoPlayerTrackingReducer(
    private val player: DefaultVideoPlayer,
    private val playable: AmaliaVideoPlayable,
    private val dispatcher: AmaliaTrackingDispatcher,
    private val propsFactory: VideoPlayerTrackingPropsFactory,
    private val paramsProvider: VideoPlayerTrackingParamsProvider,
) : VideoPlayerStateListener {

    /**
     * Null until onStart runs, and passed to the props factory as null until then.
     */
    private var startedAt: Long? = null
    private var completed = false

    override fun onStateChange(state: AmaliaVideoPlayerState) {
        val isCompleted = state.playbackState is AmaliaVideoPlayerPlaybackState.Content.Completed
        // Fires only on the change into Completed. Leaving it, for example through a seek that
        // pauses, clears the flag, so a later completion is tracked again.
        if (isCompleted && !completed) track("player_complete")
        completed = isCompleted
    }

    fun onInit() = track("player_init")

    fun onStart() {
        startedAt = System.currentTimeMillis()
        track("player_start")
    }

    fun onResume() = track("player_resume")

    fun onPause() = track("player_pause")

    fun onSeek() = track("player_seek")

    /**
     * A muted volume sends player_mute; any other volume sends player_unmute.
     */
    fun onVolumeChanged(volume: AmaliaPlayerVolume) = track(if (volume.isMuted) "player_mute" else "player_unmute")

    fun onSubtitlesChanged() = track("player_subtitles_change")

    fun onQualityChanged() = track("player_quality_change")

    /**
     * The error code goes out by its Media3 name in an extra error_code parameter.
     */
    fun onError(exception: PlaybackException) = track("player_error", "error_code" to exception.errorCodeName)

    fun onInteraction(interaction: AmaliaVideoPlayerInteraction) = when (interaction) {
        AmaliaVideoPlayerInteraction.ClickToFullscreen -> track("player_fullscreen_click")
        is AmaliaVideoPlayerInteraction.ClickoutClicked -> track("player_clickout_click", "clickout_url" to interaction.clickout.url)
    }

    private fun track(name: String, vararg extra: Pair<String, String>) {
        // Properties are built anew for each event, so each event carries the player's current
        // values.
        val params = propsFactory.create(player, playable, startedAt).toParams(paramsProvider.get()) + extra
        dispatcher.dispatch(MCDPGTrackingEvent.create(name, params, MCDPGTrackingEvent.Type.Video.Player))
    }

    /**
     * Holds the shared dispatcher, props factory and params provider. Each create gives one player
     * and playable its own reducer, with its own start time and completion flag.
     */
    class Factory(
        private val dispatcher: AmaliaTrackingDispatcher,
        private val propsFactory: VideoPlayerTrackingPropsFactory,
        private val paramsProvider: VideoPlayerTrackingParamsProvider,
    ) {
        fun create(player: DefaultVideoPlayer, playable: AmaliaVideoPlayable) =
            VideoPlayerTrackingReducer(player, playable, dispatcher, propsFactory, paramsProvider)
    }
}
