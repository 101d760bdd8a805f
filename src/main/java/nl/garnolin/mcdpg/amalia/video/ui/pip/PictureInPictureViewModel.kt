package nl.garnolin.mcdpg.amalia.video.ui.pip

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.VideoSize
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerKey
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.player.video.AmaliaVideoPlayer
import nl.garnolin.mcdpg.amalia.player.video.coordinator.AmaliaVideoPlayerCoordinator
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoViewHolder
import nl.garnolin.mcdpg.amalia.util.platform.lifecycle.AmaliaLifecycle
import nl.garnolin.mcdpg.amalia.util.platform.logging.logDebug

/**
 * A ViewModel containing data required to control video playback while the video is in a minimized state.
 *
 * This ViewModel is designed to be used together with the [PictureInPictureView],
 * although it does not require such a view to perform some basic playback operations.
 *
 * @param playerKey The unique key of the [AmaliaVideoPlayer] associated with this ViewModel.
 * @param coordinator The [AmaliaVideoPlayerCoordinator] that manages the lifecycle of the [AmaliaVideoPlayer].
 */
public class PictureInPictureViewModel internal constructor(
    private val playerKey: AmaliaVideoPlayerKey,
    private val coordinator: AmaliaVideoPlayerCoordinator
) : ViewModel(), PictureInPictureController {

    /**
     * The current [AmaliaVideoPlayer] in the [coordinator] that matches the [playerKey].
     */
    private var player: AmaliaVideoPlayer? = null

    /**
     * The collector started by the most recent bindView call.
     */
    private var bindJob: Job? = null

    /**
     * Whether the bound player is currently playing.
     */
    private val isPlayingState = mutableStateOf(false)

    /**
     * Backed by Compose state, so composables reading this recompose when playback starts or
     * stops.
     */
    override val isPlaying: Boolean
        get() = isPlayingState.value

    /**
     * Sets the playing state of the player.
     */
    public fun setPlaying(isPlaying: Boolean) {
        isPlayingState.value = isPlaying
    }

    /**
     * Null until bindView has found a player for playerKey.
     */
    override val videoSize: VideoSize?
        get() = player?.videoSize

    /**
     * Binds a [PictureInPictureView] to an [AmaliaVideoPlayer].
     * If the player stops playing, cancel the binding and finish the view.
     *
     * @param playable The [AmaliaVideoPlayable] to bind to the [PictureInPictureView].
     * @param view The [PictureInPictureView] to bind to the [AmaliaVideoPlayable].
     * @param onFinishOrFailure Called when the binding has failed, or when the [AmaliaVideoPlayer] has been unbound.
     */
    internal fun bindView(
        playable: AmaliaVideoPlayable,
        view: PictureInPictureView,
        onFinishOrFailure: () -> Unit
    ) {
        /**
         * Unbinds the player (stopping it when the app is in the background), then notifies the caller.
         */
        fun cancel() {
            unbindPlayer()
            onFinishOrFailure.invoke()
        }

        bindJob?.cancel()
        bindJob = null

        // Bind the view only if we have an open player matching the playable
        player = coordinator.findPlayer(playerKey)
        // A player holding different content also goes through cancel(), so its picture-in-picture
        // view is unbound and, in the background, it is stopped.
        if (player == null || player?.playable != playable) {
            cancel()
            return
        }
        player?.bind(view)

        // If the content has moved to an error, completed or released state, cancel playback and finish
        bindJob = viewModelScope.launch {
            // The flow is read once at launch and collected until the next bindView call or until
            // viewModelScope is cancelled when the ViewModel is cleared.
            player?.stateFlow?.collect { state ->
                when (state.playbackState) {
                    is AmaliaVideoPlayerPlaybackState.Content.Error,
                    is AmaliaVideoPlayerPlaybackState.Content.Completed,
                    is AmaliaVideoPlayerPlaybackState.Inactive.Released -> {
                        cancel()
                    }

                    else -> {
                        // Any other state only mirrors isPlaying into Compose state; the binding
                        // stays in place.
                        setPlaying(state.playbackState.isPlaying)
                    }
                }
            }
        }
    }

    /**
     * Unbinds the [PictureInPictureView] from the [AmaliaVideoPlayer].
     * If the app is in the background, then the player will be stopped.
     */
    public fun unbindPlayer() {
        unbindView()
        // Zero active activities counts as background. Otherwise the player keeps running for
        // another screen.
        if (AmaliaLifecycle.activeActivities == 0) {
            logDebug("VideoPlayer", "App is running in background, stopping player")
            player?.stop()
        }
    }

    /**
     * Unbinds the [PictureInPictureView] from the [AmaliaVideoPlayer].
     * Does not stop the player if it is played in the background.
     */
    public fun unbindView() {
        // Only the picture-in-picture holder is detached; other holders on the same player stay
        // bound.
        player?.unbind(AmaliaVideoViewHolder.PICTURE_IN_PICTURE)
    }

    override fun play() {
        player?.play()
    }

    override fun pause() {
        player?.pause()
    }
}
