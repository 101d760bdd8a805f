package be.pellatix.advertising.banner.interstitial

import be.pellatix.advertising.banner.base.AdResponse
import be.pellatix.advertising.banner.base.AdResponseListener
import be.pellatix.advertising.banner.base.communication.ReactMessageTransformer
import be.pellatix.advertising.banner.base.model.RNEvent

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableMap

/**
 * This response listener looks at the [AdResponse] and cache interstitial ads  when an interstitial
 * ad was loaded. When the ad fails, we will reject the react promise, and clear the cache. When an
 * interstitial loaded, we will resolve the react promise with an react message.
 * Base Android/Java representation: [WritableMap]
 */
class ReactAdResponseListener(
    private val baseAdResponseListener: AdResponseListener,
    private val reactMessageTransformer: ReactMessageTransformer,
    private val cache: InterstitialCache,
    private val reactInterstitialLoadedListener: Promise
) : AdResponseListener {

    companion object Factory {
        fun create(
            baseAdResponseListener: AdResponseListener,
            reactMessageTransformer: ReactMessageTransformer,
            cache: InterstitialCache,
            reactInterstitialLoadedListener: Promise,
        ): ReactAdResponseListener {
            return ReactAdResponseListener(
                baseAdResponseListener,
                reactMessageTransformer,
                cache,
                reactInterstitialLoadedListener
            )
        }
    }

    /**
     * Every response reaches the base listener first; only loaded and failure responses settle the
     * promise, other events are ignored here.
     */
    override fun onAdResponse(adResponse: AdResponse) {
        baseAdResponseListener.onAdResponse(adResponse)
        when (adResponse) {
            is AdResponse.Event.InterstitialAdLoaded -> {
                // Cache before resolving, so the show function is already stored when the
                // JavaScript side is told the ad loaded.
                cache.cache(adResponse.showInterstitial)
                reactMessageTransformer.transformRNEventToReactMessage(
                    RNEvent.Event(adResponse)
                ).run {
                    reactInterstitialLoadedListener.resolve(arguments)
                }
            }
            is AdResponse.Failure -> {
                // Rejects with the failure code as the code and the response text as the message.
                reactInterstitialLoadedListener.reject(
                    adResponse.code.toString(),
                    adResponse.toString()
                )
                // Clearing means an ad loaded earlier cannot be shown after a later load fails.
                cache.clear()
            }
            else -> Unit
        }

    }
}
