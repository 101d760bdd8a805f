package nl.garnolin.mcdpg.amalia.player.video.state

import java.util.concurrent.CopyOnWriteArrayList
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerState
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerStateAction

/** Hears each state of a video player's state machine. */
internal fun interface VideoPlayerStateListener {
    fun onStateChange(state: AmaliaVideoPlayerState)
}

/**
 * The state of one video player: each action goes through the [VideoPlayerStateReducer] and its
 * listeners hear the new state (a new listener hears the current one at once). Once released,
 * it drops its listeners.
 */
internal class VideoPlayerStateMachine(
    private val playable: AmaliaVideoPlayable,
    private val stateReducer: VideoPlayerStateReducer,
) {
    var state: AmaliaVideoPlayerState = AmaliaVideoPlayerState.default(playable)
        private set

    private val stateListeners = CopyOnWriteArrayList<VideoPlayerStateListener>()

    fun onAction(action: AmaliaVideoPlayerStateAction) {
        state = stateReducer.reduce(playable, state, action)
        stateListeners.forEach { it.onStateChange(state) }
        if (state.playbackState == AmaliaVideoPlayerPlaybackState.Inactive.Released) stateListeners.clear()
    }

    fun addStateListener(listener: VideoPlayerStateListener) {
        stateListeners.add(listener)
        listener.onStateChange(state)
    }

    fun dispose() {
        onAction(AmaliaVideoPlayerStateAction.Release)
    }

    class Factory(private val stateReducer: VideoPlayerStateReducer) {
        fun create(playable: AmaliaVideoPlayable): VideoPlayerStateMachine = VideoPlayerStateMachine(playable, stateReducer)
    }
}
