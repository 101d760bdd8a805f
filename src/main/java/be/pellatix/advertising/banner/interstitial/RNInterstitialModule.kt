/*
 * Exposes interstitial loading and showing to React Native as the module RNInterstitialManager.
 * loadAd posts to the main thread and builds a response listener that stores the show function in
 * the shared cache and settles the promise. It then passes that listener to the manager.
 * showInterstitial takes the cached function, clears the cache and posts the show. If nothing is
 * cached, it rejects with AdNotPreLoaded. The lifecycle listener registered at construction also
 * clears the cache when the host is destroyed.
 */
package be.pellatix.advertising.banner.interstitial

import android.os.Handler
import android.os.Looper

import androidx.core.app.ComponentActivity

import be.pellatix.advertising.banner.base.AdResponse
import be.pellatix.advertising.banner.base.AdResponseListener
import be.pellatix.advertising.banner.base.DefaultLogAdResponseListener
import be.pellatix.advertising.banner.base.log
import be.pellatix.advertising.banner.base.communication.ReactMessageTransformer
import be.pellatix.advertising.banner.base.model.RNEvent

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class RNInterstitialModule(
    context: ReactApplicationContext,
    private val reactAdResponseListenerFactory: ReactAdResponseListener.Factory = ReactAdResponseListener.Factory,
    private val reactMessageTransformer: ReactMessageTransformer = ReactMessageTransformer(),
    private val baseAdResponseListener: AdResponseListener = DefaultLogAdResponseListener,
    private val interstitialManager: InterstitialManager = InterstitialManager(),
    private val interstitialCache: InterstitialCache = InterstitialCache(),
    interstitialLifecycleEventListenerFactory: InterstitialLifecycleEventListener.Factory = InterstitialLifecycleEventListener.Factory
) : ReactContextBaseJavaModule(context) {

    /**
     * The current activity is cast on every read, and the cast throws if there is no activity or
     * it is not a ComponentActivity. It is therefore read only after the null check in loadAd.
     */
    private val lifeCycleOwner: ComponentActivity
        get() = currentActivity as ComponentActivity

    init {
        context.addLifecycleEventListener(
            interstitialLifecycleEventListenerFactory.create(interstitialCache)
        )
    }

    @ReactMethod
    fun loadAd(adUnitId: String, rnListener: Promise) {
        // The ad is created and loaded on the main thread. Apart from the missing-activity
        // rejection, the promise is settled later from the ad callbacks.
        Handler(Looper.getMainLooper()).post {
            val activity = currentActivity as? ComponentActivity
            if (activity == null) {
                rnListener.reject(IllegalStateException("No current activity"))
                return@post
            }
            interstitialManager.load(
                activity,
                lifeCycleOwner,
                InterstitialAdConfig(adUnitId),
                reactAdResponseListenerFactory.create(
                    baseAdResponseListener,
                    reactMessageTransformer,
                    interstitialCache,
                    reactInterstitialLoadedListener = rnListener
                )
            )
        }
    }

    @ReactMethod
    fun showInterstitial(rnListener: Promise): Any =
        when (val showInterstitial = interstitialCache.get()) {
            // The cache is empty when no ad has loaded, the last load failed, the ad was already
            // shown, or the host was destroyed.
            null -> {
                log("No interstitial was found")
                AdResponse.Failure.AdNotPreLoaded.run {
                    rnListener.reject(
                        code.toString(),
                        reactMessageTransformer.transformRNEventToReactMessage(
                            RNEvent.Failure(this)
                        ).arguments
                    )
                }
            }
            else -> {
                // The cache is cleared before showing is posted, so each loaded ad is shown at most
                // once through this method.
                interstitialCache.clear()
                Handler(Looper.getMainLooper()).post {
                    showInterstitial()
                    // The promise resolves with an AdOpened message right after show is called,
                    // not when the ad SDK reports that the ad opened.
                    rnListener.resolve(
                        reactMessageTransformer.transformRNEventToReactMessage(
                            RNEvent.Event(AdResponse.Event.AdOpened)
                        ).arguments
                    )
                }
            }
        }

    override fun getName(): String {
        return "RNInterstitialManager"
    }
}
