/*
 * Adapts the Google Mobile Ads callbacks for one interstitial by forwarding every callback to a
 * delegation listener. When an ad loads, it also reports an InterstitialAdLoaded event that
 * carries the show function, so whoever receives it can show that ad later.
 */
package be.pellatix.advertising.banner.interstitial

import be.pellatix.advertising.banner.base.AdResponse
import be.pellatix.advertising.banner.base.AdResponseListener
import be.pellatix.advertising.banner.dfp.AdListener as DelegationAdListener

import com.google.android.gms.ads.AdListener

class InterstitialAdListener(
    private val listener: AdResponseListener,
    private val delegationAdListener: DelegationAdListener,
    private val showInterstitialFunc: () -> Unit
) : AdListener() {

    companion object Factory {
        /**
         * The delegate is built from the same response listener, so the delegate and this adapter
         * both report to one receiver.
         */
        fun create(
            listener: AdResponseListener,
            delegationAdListener: DelegationAdListener.Factory,
            showInterstitialFunc: () -> Unit
        ) = InterstitialAdListener(
            listener,
            delegationAdListener.create(listener), showInterstitialFunc
        )
    }

    override fun onAdImpression() {
        delegationAdListener.onAdImpression()
    }

    override fun onAdLeftApplication() {
        delegationAdListener.onAdLeftApplication()
    }

    override fun onAdClicked() {
        delegationAdListener.onAdClicked()
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        delegationAdListener.onAdFailedToLoad(errorCode)
    }

    override fun onAdClosed() {
        delegationAdListener.onAdClosed()
    }

    override fun onAdOpened() {
        delegationAdListener.onAdOpened()
    }

    /**
     * The delegate is told first, and only then does the listener get the InterstitialAdLoaded
     * event with the show function.
     */
    override fun onAdLoaded() {
        delegationAdListener.onAdLoaded()
        listener.onAdResponse(AdResponse.Event.InterstitialAdLoaded(showInterstitialFunc))

    }

}
