package nl.garnolin.mcdpg.amalia.player.audio.statemachine.model

import nl.garnolin.mcdpg.amalia.player.core.playbackspeed.AmaliaPlayerSpeed

/** What happened to a player, by a control or a report from the underlying player. */
sealed interface AmaliaAudioPlayerStateAction {
    data class Error(val exception: Throwable) : AmaliaAudioPlayerStateAction

    /** [state] is the underlying player's state integer (idle 1, buffering 2, ready 3, ended 4). */
    data class PlayerStateChange(val state: Int, val playWhenReady: Boolean, val isPlaying: Boolean) : AmaliaAudioPlayerStateAction

    data class Seek(val position: Long) : AmaliaAudioPlayerStateAction

    data class Progress(val position: Long, val duration: Long, val bufferedFraction: Float, val isLive: Boolean) :
        AmaliaAudioPlayerStateAction

    data class SetVolume(val volume: Float) : AmaliaAudioPlayerStateAction

    data class SetPlaybackSpeed(val speed: AmaliaPlayerSpeed) : AmaliaAudioPlayerStateAction

    data object Stop : AmaliaAudioPlayerStateAction

    data object Pause : AmaliaAudioPlayerStateAction

    data object Release : AmaliaAudioPlayerStateAction
}
