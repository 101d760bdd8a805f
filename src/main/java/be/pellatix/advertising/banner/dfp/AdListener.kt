/*
 * Adapts the Google Mobile Ads callbacks of one ad view into AdResponse events for the SDK's own
 * listener. Loaded, impression and closed map one to one, and load failures become typed failures.
 */
package be.pellatix.advertising.banner.dfp

import be.pellatix.advertising.banner.base.AdResponse
import be.pellatix.advertising.banner.base.AdResponseListener

/**
 * Turns the Google Mobile Ads callbacks into AdResponses for the listener.
 */
open class AdListener(private val listener: AdResponseListener) : com.google.android.gms.ads.AdListener() {

    companion object Factory {
        /**
         * Callers such as the DFP manager take this factory as a parameter, so another creator of
         * listeners can be passed in.
         */
        fun create(listener: AdResponseListener) = AdListener(listener)
    }

    override fun onAdLoaded() {
        listener.onAdResponse(AdResponse.Event.AdLoaded)
    }

    override fun onAdImpression() {
        listener.onAdResponse(AdResponse.Event.AdImpression)
    }

    override fun onAdClosed() {
        listener.onAdResponse(AdResponse.Event.AdClosed)
    }

    /**
     * No fill and network errors get their own failures. Any other code becomes a Generic failure
     * whose message holds the code; a code matching neither constant, say 99, gives "Failed to
     * load ad. Error code: 99".
     */
    override fun onAdFailedToLoad(errorCode: Int) {
        listener.onAdResponse(
            when (errorCode) {
                com.google.android.gms.ads.AdRequest.ERROR_CODE_NO_FILL -> AdResponse.Failure.NoFill
                com.google.android.gms.ads.AdRequest.ERROR_CODE_NETWORK_ERROR -> AdResponse.Failure.NetworkError
                else -> AdResponse.Failure.Generic("Failed to load ad. Error code: $errorCode")
            }
        )
    }
}
