/*
 * Loads an Outbrain recommendation ad into a new view for a page URL and widget type. load
 * registers the SDK, builds a request and creates the view. It then either fills the view at once
 * from the shared LRU cache or starts a fetch whose listener later fills both the view and the
 * cache. Each result reaches the caller through the AdResponseListener, and the view is returned
 * before a fetch completes.
 */
package be.pellatix.advertising.banner.outbrain

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import be.pellatix.advertising.banner.base.AdManager
import be.pellatix.advertising.banner.base.AdResponse
import be.pellatix.advertising.banner.base.AdResponseListener
import be.pellatix.advertising.banner.outbrain.model.OutbrainAdConfig
import be.pellatix.advertising.banner.outbrain.view.OutbrainAd
import com.outbrain.OBSDK.FetchRecommendations.OBRequest

/**
 * All parameters after the first two have defaults, so Factory.create needs only the partner key
 * and image loader, and the default click handler shares this manager's Outbrain instance.
 */
class OutbrainAdvertisingManager(
    private val partnerKey: String,
    private val outbrainImageLoader: OutbrainImageLoader,
    private val outbrainAdFactory: OutbrainAd.Factory = OutbrainAd.Factory,
    private val outbrain: Outbrain = Outbrain(),
    private val cache: OutbrainCache = OutbrainCache(),
    private val recommendationListenerFactory: DefaultRecommendationListener.Factory = DefaultRecommendationListener.Factory,
    private val obRequestBuilder: OBRequestBuilder = DefaultOBRequestBuilder,
    private val outbrainClickHandler: OutbrainClickHandler = OutbrainClickHandler(outbrain)
) : AdManager<OutbrainAdConfig>() {

    companion object Factory {
        fun create(partnerKey: String, outbrainImageLoader: OutbrainImageLoader) =
            OutbrainAdvertisingManager(partnerKey, outbrainImageLoader)
    }

    override fun load(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        config: OutbrainAdConfig,
        listener: AdResponseListener,
        adId: String?
    ): OutbrainAd? {
        if (!outbrain.isInitialized) {
            outbrain.register(context, partnerKey)
            outbrain.setTestMode(false)
        }

        fun registerRecommendationListener(obRequest: OBRequest, listener: AdResponseListener, outbrainAd: OutbrainAd) {

            // For example, widget id W1 and url page give the key "[W1]_page".
            val cacheKey = OutbrainCache.calculateCacheKey(obRequest.url, obRequest.widgetId)

            // A cache hit reports AdLoaded synchronously, before load returns, and starts no
            // fetch.
            if (cache.contains(cacheKey)) {
                outbrainAd.recommendations = cache[cacheKey]!!
                listener.onAdResponse(AdResponse.Event.AdLoaded)
                return
            }

            outbrain.fetchRecommendations(obRequest, recommendationListenerFactory.create(listener, outbrainAd, cacheKey, cache))
        }

        outbrain.register(context, partnerKey)

        val obRequest = obRequestBuilder.create(config.pageUrl, config.widgetType)

        var outbrainAd: OutbrainAd? = null
        try {
            outbrainAd = outbrainAdFactory.create(context, outbrainImageLoader, outbrainClickHandler, obRequest, outbrain)
            registerRecommendationListener(obRequest, listener, outbrainAd)
        } catch (e: OutOfMemoryError) {
            listener.onAdResponse(AdResponse.Failure.LowMemoryError)
        }
        return outbrainAd
    }
}
