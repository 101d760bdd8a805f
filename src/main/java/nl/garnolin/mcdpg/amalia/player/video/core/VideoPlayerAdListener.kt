package nl.garnolin.mcdpg.amalia.player.video.core

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerStateAction

/**
 * Tells the state machine of a player's ads: an ad starts, pauses or resumes; when the ads of a
 * break are done, or fail to load, the content goes on.
 */
internal class VideoPlayerAdListener(
    private val onAction: (AmaliaVideoPlayerStateAction) -> Unit,
) : AdEvent.AdEventListener, AdErrorEvent.AdErrorListener {

    override fun onAdEvent(event: AdEvent) {
        when (event.type) {
            AdEvent.AdEventType.STARTED, AdEvent.AdEventType.RESUMED -> onAction(AmaliaVideoPlayerStateAction.AdStarted)
            AdEvent.AdEventType.PAUSED -> onAction(AmaliaVideoPlayerStateAction.AdPaused)
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED, AdEvent.AdEventType.ALL_ADS_COMPLETED ->
                onAction(AmaliaVideoPlayerStateAction.AdsEnded)
            else -> Unit
        }
    }

    override fun onAdError(event: AdErrorEvent) {
        onAction(AmaliaVideoPlayerStateAction.AdsEnded)
    }
}
