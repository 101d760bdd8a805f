package nl.garnolin.mcdpg.amalia.game.player.core

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent

/** Hands IMA's ad events on: the ad started, all ads completed, or an error. */
class GameAdPlayerListener(
    private val onStarted: () -> Unit,
    private val onCompleted: () -> Unit,
    private val onError: () -> Unit,
) : AdEvent.AdEventListener, AdErrorEvent.AdErrorListener {

    override fun onAdEvent(event: AdEvent) {
        when (event.type) {
            AdEvent.AdEventType.STARTED -> onStarted()
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> onCompleted()
            else -> Unit
        }
    }

    override fun onAdError(event: AdErrorEvent) = onError()
}
