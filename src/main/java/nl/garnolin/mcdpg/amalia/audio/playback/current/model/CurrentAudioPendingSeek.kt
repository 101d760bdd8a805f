package nl.garnolin.mcdpg.amalia.audio.playback.current.model

/**
 * A seek of the seek bar: none, still being dragged to [Ongoing.seekTo], or handed to the player
 * and not yet reached ([Processing.soughtTo]).
 */
sealed interface CurrentAudioPendingSeek {
    data object None : CurrentAudioPendingSeek

    data class Ongoing(val seekTo: Long) : CurrentAudioPendingSeek

    data class Processing(val soughtTo: Long) : CurrentAudioPendingSeek
}
