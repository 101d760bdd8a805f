/*
 * Loads one interstitial per call. It creates a fresh ad for the context, sets the unit id from
 * the config, attaches a listener that hands back a show function bound to that ad, and then
 * starts the load. Results reach the given AdResponseListener through that listener. The lifecycle
 * owner is accepted but not used here.
 */
package be.pellatix.advertising.banner.interstitial

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import be.pellatix.advertising.banner.base.AdManager
import be.pellatix.advertising.banner.base.AdResponseListener
import be.pellatix.advertising.banner.dfp.AdListener

class InterstitialManager(
    private val interstitialAd: InterstitialAd = InterstitialAd(),
    private val interstitialRequestBuilder: InterstitialRequestBuilder = DefaultInterstitialRequestBuilder,
    private val interstitialAdListenerFactory: InterstitialAdListener.Factory = InterstitialAdListener.Factory,
    private val adListenerFactory: AdListener.Factory = AdListener.Factory
) : AdManager<InterstitialAdConfig>() {

    /**
     * Loads an interstitial ad, based on the given configuration, in the given context. In case of
     * success or failure the given [AdResponseListener] will get notified.
     */
    override fun load(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        config: InterstitialAdConfig,
        listener: AdResponseListener
    ) {
        interstitialAd.create(context).apply {
            adUnitId = config.adUnitId
            adListener = interstitialAdListenerFactory.create(
                listener, adListenerFactory
            ) {
                // Inside apply, this is the ad created above, so the callback shows exactly the ad
                // loaded by this call.
                this.show()
            }
            // The load starts last, so the unit id and listener are already set before any
            // callback can fire.
            loadAd(interstitialRequestBuilder.create())
        }
    }

}
