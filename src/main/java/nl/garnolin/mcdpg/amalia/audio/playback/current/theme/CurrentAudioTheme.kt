package nl.garnolin.mcdpg.amalia.audio.playback.current.theme

/**
 * The full player's theme.
 */
internal data class CurrentAudioTheme(
    val colors: CurrentAudioColors,
)
