package nl.garnolin.mcdpg.amalia.player.video.tracking

import nl.garnolin.mcdpg.amalia.analytics.player.video.DefaultVideoPlayerParams

/** The SDK's own parameters of each video player event. */
internal class VideoPlayerTrackingParamsProvider {
    fun get(): DefaultVideoPlayerParams = DefaultVideoPlayerParamsFactory()
}
