/*
 * Turns Teads SDK callbacks for one InReadAdView into AdResponse values and passes them to a
 * single AdResponseListener, one response per callback. The two failure callbacks also hide the ad
 * view before they report, while the other callbacks only report. The load callback and the
 * ratio-update callback both produce AdRatioChanged, which ReactAdResponseListener turns into a
 * container size event.
 */
package be.pellatix.advertising.banner.teads

import android.view.View
import be.pellatix.advertising.banner.base.AdResponse
import be.pellatix.advertising.banner.base.AdResponseListener
import tv.teads.sdk.android.AdFailedReason
import tv.teads.sdk.android.InReadAdView
import tv.teads.sdk.android.TeadsListener

class DefaultTeadsListener(
    private val listener: AdResponseListener,
    private val inReadAdView: InReadAdView
) : TeadsListener() {

    /**
     * The companion instance is the default factory parameter of TeadsAd, so a caller can pass
     * another factory in its place.
     */
    companion object Factory {
        fun create(
            listener: AdResponseListener,
            inReadAdView: InReadAdView
        ) = DefaultTeadsListener(listener, inReadAdView)
    }

    override fun onAdClicked() {
        listener.onAdResponse(AdResponse.Event.AdClicked)
    }

    override fun onAdBrowserOpen() {
        listener.onAdResponse(AdResponse.Event.AdBrowserOpen)
    }

    override fun onAdBrowserClose() {
        listener.onAdResponse(AdResponse.Event.AdBrowserClosed)
    }

    override fun onAdLeftApplication() {
        listener.onAdResponse(AdResponse.Event.AdLeftApplication)
    }

    /**
     * The first load reports the same event as onRatioUpdated, so listeners handle the initial
     * ratio and later ratio changes the same way.
     */
    override fun onAdLoaded(adRatio: Float) {
        listener.onAdResponse(AdResponse.Event.AdRatioChanged(adRatio))
    }

    override fun onError(errorMessage: String?) {
        // GONE removes the view from layout, so a failed ad takes up no space.
        inReadAdView.visibility = View.GONE
        // A null message becomes the text "null" through toString rather than throwing.
        listener.onAdResponse(AdResponse.Failure.Generic(errorMessage.toString()))
    }

    override fun onAdFailedToLoad(adFailedReason: AdFailedReason) {
        inReadAdView.visibility = View.GONE
        listener.onAdResponse(
            when (adFailedReason.errorCode) {
                1 -> AdResponse.Failure.NoSlot(adFailedReason.errorMessage)
                2 -> AdResponse.Failure.NetworkError
                3 -> AdResponse.Failure.NoFill
                4 -> AdResponse.Failure.BadResponse(adFailedReason.errorMessage)
                5 -> AdResponse.Failure.VastError(adFailedReason.errorMessage)
                6 -> AdResponse.Failure.UserIdMissing(adFailedReason.errorMessage)
                7 -> AdResponse.Failure.AppDisabled(adFailedReason.errorMessage)
                else -> AdResponse.Failure.Generic("Failed to load Teads ad. Error code: ${adFailedReason.errorCode} reason: ${adFailedReason.errorMessage}")
            }
        )
    }

    override fun onFullscreenOpen() {
        listener.onAdResponse(AdResponse.Event.OnFullscreenOpen)
    }

    /**
     * Unlike the failure callbacks, closing does not hide the view here.
     */
    override fun closeAd() {
        listener.onAdResponse(AdResponse.Event.AdClosed)
    }

    override fun onFullscreenClose() {
        listener.onAdResponse(AdResponse.Event.OnFullscreenClose)
    }

    override fun onAdPlaybackChange(playbackState: Int) {
        listener.onAdResponse(
            when(playbackState) {
                0 -> AdResponse.Event.Playback.Loaded
                1 -> AdResponse.Event.Playback.Impression
                2 -> AdResponse.Event.Playback.Started
                3 -> AdResponse.Event.Playback.Paused
                4 -> AdResponse.Event.Playback.Resumed
                5 -> AdResponse.Event.Playback.Progress
                6 -> AdResponse.Event.Playback.Muted
                7 -> AdResponse.Event.Playback.Unmuted
                8 -> AdResponse.Event.Playback.Stopped
                9 -> AdResponse.Event.Playback.FirstQuartile
                10 -> AdResponse.Event.Playback.MidPoint
                11 -> AdResponse.Event.Playback.ThirdQuartile
                12 -> AdResponse.Event.Playback.Complete
                else -> AdResponse.Event.Playback.Unknown
            }
        )
    }

    override fun onAdVolumeChange(isMuted: Boolean) {
        listener.onAdResponse(
            when(isMuted) {
                true -> AdResponse.Event.Playback.Muted
                false -> AdResponse.Event.Playback.Unmuted
            }
        )
    }

    override fun onRatioUpdated(adRatio: Float) {
        listener.onAdResponse(AdResponse.Event.AdRatioChanged(adRatio))
    }

    override fun onAdDisplayed() {
        listener.onAdResponse(AdResponse.Event.AdDisplayed)
    }
}
