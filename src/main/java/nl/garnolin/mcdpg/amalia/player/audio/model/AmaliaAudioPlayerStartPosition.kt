package nl.garnolin.mcdpg.amalia.player.audio.model

/** Where playback starts: where it was left off, or at the start. */
sealed interface AmaliaAudioPlayerStartPosition {
    data object Resume : AmaliaAudioPlayerStartPosition

    data object Beginning : AmaliaAudioPlayerStartPosition
}
