package nl.garnolin.mcdpg.amalia.player.video.model

/** Where a video plays; [id] is the name the ad tag request gives it. */
enum class AmaliaVideoPlayerPlaybackMode(val id: String) {
    BackgroundVideo("background video"),
    DestinationOverlay("destination overlay"),
    NativeOverlay("native overlay"),
    NativeEmbedded("native embed"),
}
