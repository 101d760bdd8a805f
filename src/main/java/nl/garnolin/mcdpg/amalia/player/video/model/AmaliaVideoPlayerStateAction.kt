package nl.garnolin.mcdpg.amalia.player.video.model

import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaPlayerVolume

/** What happened to a video player, by a control, the underlying player or its ads. */
sealed interface AmaliaVideoPlayerStateAction {
    /**
     * [state] is the underlying player's state integer (idle 1, buffering 2, ready 3, ended 4);
     * [duration] is its content duration in ms (or unset), [isLive] whether it plays a live stream.
     */
    data class PlayerStateChange(
        val state: Int,
        val playWhenReady: Boolean,
        val isPlaying: Boolean,
        val duration: Long,
        val isLive: Boolean,
    ) : AmaliaVideoPlayerStateAction

    data class Error(val exception: Throwable) : AmaliaVideoPlayerStateAction

    data class Seek(val position: Long) : AmaliaVideoPlayerStateAction

    data class Progress(val position: Long) : AmaliaVideoPlayerStateAction

    data class SetVolume(val volume: AmaliaPlayerVolume) : AmaliaVideoPlayerStateAction

    data object Pause : AmaliaVideoPlayerStateAction

    data object AdStarted : AmaliaVideoPlayerStateAction

    data object AdPaused : AmaliaVideoPlayerStateAction

    /** The ads of a break are over (or failed): the content goes on. */
    data object AdsEnded : AmaliaVideoPlayerStateAction

    data object Release : AmaliaVideoPlayerStateAction
}
