/*
 * Creates a Google Ad Manager banner view at once and fills it later. load returns the view
 * immediately, while a coroutine tied to the lifecycle owner builds the request. That coroutine
 * adjusts the slot's targeting on the IO dispatcher, lets each header bidder add to the request,
 * then loads it. A lifecycle observer forwards resume and pause to the view; on destroy it
 * destroys both the view and the response listener.
 */
package be.pellatix.advertising.banner.dfp

import android.content.Context
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import be.pellatix.advertising.banner.base.AdManager
import be.pellatix.advertising.banner.base.AdResponseListener
import be.pellatix.advertising.banner.base.DefaultTargetingManipulator
import be.pellatix.advertising.banner.base.TargetingManipulator
import be.pellatix.advertising.banner.base.domain.ConsentsManager
import be.pellatix.advertising.banner.base.performance.PerformanceTracker
import be.pellatix.advertising.banner.dfp.enhancer.DfpRequestEnhancer
import be.pellatix.advertising.banner.dfp.model.DfpAdConfig
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads Google Ad Manager (DFP) banners: a PublisherAdView for the ad unit and sizes, requested
 * with the slot's targeting (plus the device parameters the consents allow) and the header
 * bidders' bids. The view follows the lifecycle of its owner.
 */
internal class DfpAdvertisingManager(
    private val headerBidders: List<DfpRequestEnhancer>,
    private val consentsManager: ConsentsManager,
    private val performanceTracker: PerformanceTracker?,
    private val targetingManipulator: TargetingManipulator = DefaultTargetingManipulator(),
    private val publisherAdViewFactory: PublisherAdViewFactory = PublisherAdViewFactory,
    private val adListenerFactory: AdListener.Factory = AdListener.Factory,
) : AdManager<DfpAdConfig>() {

    override fun load(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        config: DfpAdConfig,
        listener: AdResponseListener,
        adId: String?
    ): View {
        // The view gets its unit, sizes and listener before any observer or request is attached,
        // so every callback from the load reaches the listener.
        val adView = publisherAdViewFactory.create(context).apply {
            adUnitId = config.adUnitId
            // Each config size becomes an AdSize of the same width and height; an empty size list
            // passes no sizes.
            setAdSizes(*config.sizes.map { AdSize(it.width, it.height) }.toTypedArray())
            adListener = adListenerFactory.create(listener)
        }
        // Registered before the request starts, so the view and listener are torn down on destroy
        // even while the request coroutine is still pending.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) = adView.resume()
            override fun onPause(owner: LifecycleOwner) = adView.pause()
            override fun onDestroy(owner: LifecycleOwner) {
                adView.destroy()
                listener.destroy()
            }
        })
        // lifecycleScope cancels this coroutine when the owner is destroyed, so a request still
        // being built at that point is never loaded.
        lifecycleOwner.lifecycleScope.launch {
            val request = PublisherAdRequest.Builder()
            // The device parameters may read the advertising id, which must not happen on the
            // main thread.
            withContext(Dispatchers.IO) {
                targetingManipulator.manipulateTargetingMap(context, consentsManager, config.targeting, config.deviceTargetingMappings)
            }.forEach { (key, value) -> request.addCustomTargeting(key, value) }
            // Bidders run in list order and each one suspends until it is done, so the request is
            // loaded only after every bidder has added its part. The Criteo enhancer adds nothing
            // unless both consents are given.
            headerBidders.forEach { it.enhance(request, config, consentsManager) }
            adView.loadAd(request.build())
        }
        // Returned before the ad has loaded: the caller places the view, and the outcome arrives
        // through the listener.
        return adView
    }

    /**
     * Builds the manager with the default targeting manipulator, view factory and listener
     * factory.
     */
    companion object Factory {
        fun create(
            headerBidders: List<DfpRequestEnhancer>,
            consentsManager: ConsentsManager,
            performanceTracker: PerformanceTracker?
        ) = DfpAdvertisingManager(headerBidders, consentsManager, performanceTracker)
    }
}
