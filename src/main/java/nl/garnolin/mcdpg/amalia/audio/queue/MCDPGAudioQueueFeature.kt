package nl.garnolin.mcdpg.amalia.audio.queue

/**
 * The audio queue features a host can turn on.
 */
enum class MCDPGAudioQueueFeature {
    /** Plays the next queue item when the current one completes. */
    AutoPlayNext,
}
