package be.pellatix.advertising.banner.xandr

import android.content.Context
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import be.pellatix.advertising.banner.base.AdManager
import be.pellatix.advertising.banner.base.AdResponseListener
import be.pellatix.advertising.banner.base.domain.ConsentsManager
import be.pellatix.advertising.banner.base.model.ConditionValueProvider
import be.pellatix.advertising.banner.base.performance.PerformanceTracker
import be.pellatix.advertising.banner.base.tracking.TrackingEventsManager
import be.pellatix.advertising.banner.xandr.enhancer.XandrRequestEnhancer
import be.pellatix.advertising.banner.xandr.model.DSAConfig
import be.pellatix.advertising.banner.xandr.model.XandrAdConfig
import be.pellatix.advertising.banner.xandr.view.XandrAd
import com.appnexus.opensdk.AdSize
import com.appnexus.opensdk.BannerAdView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads Xandr banners: a BannerAdView for the member and inventory code in the slot's sizes, with
 * the targeting and the request enhancers' keywords; a 1x1 answer (brand safety) is hidden or
 * collapsed (XandrAdLoadedHandler); a native ad is drawn by its product's template (XandrAd).
 * The view follows the lifecycle of its owner.
 */
internal class XandrAdvertisingManager(
    private val brandDomain: String?,
    private val memberId: Int,
    private val consentsManager: ConsentsManager,
    private val requestEnhancers: List<XandrRequestEnhancer>,
    private val enableTestMode: Boolean,
    private val templateManager: TemplateManager,
    private val trackingEventsManager: TrackingEventsManager?,
    private val performanceTracker: PerformanceTracker?,
    private val dsa: DSAConfig?,
    private val enableDoNotTrack: Boolean,
) : AdManager<XandrAdConfig>() {

    private var conditionValueProvider: ConditionValueProvider? = null

    fun setConditionValueProvider(conditionValueProvider: ConditionValueProvider) {
        this.conditionValueProvider = conditionValueProvider
    }

    override fun load(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        config: XandrAdConfig,
        listener: AdResponseListener,
        adId: String?
    ): View {
        val loadedHandler = XandrAdLoadedHandler(shouldCollapseOnFailure = config.adUx.shouldCollapse)
        val adView = BannerAdView(context).apply {
            setInventoryCodeAndMemberID(config.memberId ?: memberId, config.inventoryCode)
            setAdSizes(ArrayList(config.sizes.map { AdSize(it.width, it.height) }))
            setAllowNativeDemand(true)
        }
        // The container hears the request (XandrAdListener): banners show in it, native ads are
        // drawn by the template their product names.
        val xandrAd = XandrAd(
            conditionValueProvider = conditionValueProvider,
            brandDomain = brandDomain,
            bannerAdView = adView,
            lifecycle = lifecycleOwner.lifecycle,
            listener = listener,
            xandrAdLoadedHandler = loadedHandler,
            templateManager = templateManager,
            adConfig = config,
            trackingEventsManager = trackingEventsManager,
            performanceTracker = performanceTracker,
            identifier = adId,
        )
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = listener.destroy()
        })
        lifecycleOwner.lifecycleScope.launch {
            // Keywords may read the advertising id and wait on header bids: off the main thread.
            withContext(Dispatchers.IO) {
                DefaultXandrCustomKeyWordsProcessor(requestEnhancers = requestEnhancers)
                    .process(adView, config, consentsManager)
            }
            adView.loadAd()
        }
        return xandrAd
    }

    companion object Factory {
        fun create(
            brandDomain: String?,
            memberId: Int,
            consentsManager: ConsentsManager,
            requestEnhancers: List<XandrRequestEnhancer>,
            enableTestMode: Boolean,
            templateManager: TemplateManager,
            trackingEventsManager: TrackingEventsManager?,
            performanceTracker: PerformanceTracker?,
            dsa: DSAConfig?,
            enableDoNotTrack: Boolean,
        ) = XandrAdvertisingManager(
            brandDomain, memberId, consentsManager, requestEnhancers, enableTestMode, templateManager,
            trackingEventsManager, performanceTracker, dsa, enableDoNotTrack
        )
    }
}
