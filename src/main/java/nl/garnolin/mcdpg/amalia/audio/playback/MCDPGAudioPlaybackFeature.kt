package nl.garnolin.mcdpg.amalia.audio.playback

/**
 * The audio player features a host can turn on.
 */
enum class MCDPGAudioPlaybackFeature {
    /** The full player offers to share the current audio. */
    Share,
}
