package nl.garnolin.mcdpg.amalia.video.ui.host

/** What a video host's view model tells its screen once. */
sealed interface VideoHostEvent {
    /** A video has been resolved and is ready to be shown. */
    data object VideoLoaded : VideoHostEvent
}
