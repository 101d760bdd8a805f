package nl.garnolin.mcdpg.amalia.tracking.audio

/**
 * Where the user bookmarked an audio item, for its tracking event.
 */
enum class MCDPGAudioBookmarkTrackingOrigin {
    Undefined,
    Embed,
    PodcastDestination,
}
