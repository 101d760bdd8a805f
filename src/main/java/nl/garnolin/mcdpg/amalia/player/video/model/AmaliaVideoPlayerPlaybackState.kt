package nl.garnolin.mcdpg.amalia.player.video.model

import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgressState

/**
 * Where a video player is: inactive (not started, released), on its content, or on an ad. A new
 * content state takes over the progress of the state before it.
 */
sealed interface AmaliaVideoPlayerPlaybackState {
    val isPlaying: Boolean get() = false

    sealed interface Inactive : AmaliaVideoPlayerPlaybackState {
        data object Unstarted : Inactive

        data object Released : Inactive
    }

    sealed interface Content : AmaliaVideoPlayerPlaybackState {
        data class Buffering(val playWhenReady: Boolean, override val progress: AmaliaProgress) : Content, AmaliaProgressState

        data class Playing(override val progress: AmaliaProgress) : Content, AmaliaProgressState {
            override val isPlaying: Boolean get() = true
        }

        data class Paused(override val progress: AmaliaProgress) : Content, AmaliaProgressState

        data class Completed(override val progress: AmaliaProgress) : Content, AmaliaProgressState

        data class Error(val exception: Throwable) : Content
    }

    sealed interface Ad : AmaliaVideoPlayerPlaybackState {
        data object Playing : Ad {
            override val isPlaying: Boolean get() = true
        }

        data object Paused : Ad
    }
}
