/*
 * Passes the Xandr SDK's AdListener callbacks on to the app's AdResponseListener. A loaded banner
 * is first recorded as AdDidLoad with the performance tracker, then reported as AdLoaded, and only
 * then handed to XandrAdLoadedHandler with its creative size. A loaded native ad takes the same
 * first two steps, and its response then goes to the XandrNativeAdHandler. A failed request
 * becomes an AdResponse.Failure chosen by its result code, and an impression is passed on as
 * AdImpression.
 */
package be.pellatix.advertising.banner.xandr

import be.pellatix.advertising.banner.base.AdResponse
import be.pellatix.advertising.banner.base.AdResponseListener
import be.pellatix.advertising.banner.base.performance.PerformanceEvent
import be.pellatix.advertising.banner.base.performance.PerformanceTracker
import be.pellatix.advertising.banner.xandr.model.XandrAdConfig
import com.appnexus.opensdk.AdListener
import com.appnexus.opensdk.BannerAdView
import com.appnexus.opensdk.NativeAdResponse
import com.appnexus.opensdk.ResultCode

/** Takes the native ads that a Xandr banner request brings. */
interface XandrNativeAdHandler {
    fun onNativeAdResponse(nativeAdResponse: NativeAdResponse)
}

/**
 * Hears a Xandr banner request: a banner is shown (or collapsed when 1x1), a native ad goes to
 * the native ad handler, a failure is reported by its code.
 */
class XandrAdListener(
    private val listener: AdResponseListener,
    private val adConfig: XandrAdConfig,
    private val xandrAdLoadedHandler: XandrAdLoadedHandler,
    private val nativeAdHandler: XandrNativeAdHandler,
    private val performanceTracker: PerformanceTracker?,
    private val identifier: String?,
) : AdListener {
    override fun onAdLoaded(view: BannerAdView) {
        performanceTracker?.track(PerformanceEvent.AdPerformanceEvent.AdDidLoad(identifier))
        listener.onAdResponse(AdResponse.Event.AdLoaded)
        // The listener has already heard AdLoaded before the handler gets the view and its
        // creative width and height.
        xandrAdLoadedHandler.handleAdLoaded(view, listener, view.creativeWidth, view.creativeHeight)
    }

    /**
     * A native response carries no creative size, so the only thing handed on is the response.
     */
    override fun onAdLoaded(response: NativeAdResponse) {
        performanceTracker?.track(PerformanceEvent.AdPerformanceEvent.AdDidLoad(identifier))
        listener.onAdResponse(AdResponse.Event.AdLoaded)
        nativeAdHandler.onNativeAdResponse(response)
    }

    /**
     * Failures are not sent to the performance tracker, and only resultCode.code is compared.
     */
    override fun onAdRequestFailed(view: BannerAdView, resultCode: ResultCode) {
        listener.onAdResponse(
            when (resultCode.code) {
                // Only these two codes map to their own failure types.
                ResultCode.UNABLE_TO_FILL -> AdResponse.Failure.NoFill
                ResultCode.NETWORK_ERROR -> AdResponse.Failure.NetworkError
                else -> AdResponse.Failure.Generic("Xandr request failed for ${adConfig.slotName}: ${resultCode.code}")
            }
        )
    }

    /**
     * Forwarded with nothing else recorded.
     */
    override fun onAdImpression(view: BannerAdView) {
        listener.onAdResponse(AdResponse.Event.AdImpression)
    }

    /**
     * Builds the listener from the same arguments as the constructor.
     */
    object Factory {
        fun create(
            listener: AdResponseListener,
            adConfig: XandrAdConfig,
            xandrAdLoadedHandler: XandrAdLoadedHandler,
            nativeAdHandler: XandrNativeAdHandler,
            performanceTracker: PerformanceTracker?,
            identifier: String?,
        ) = XandrAdListener(listener, adConfig, xandrAdLoadedHandler, nativeAdHandler, performanceTracker, identifier)
    }
}
