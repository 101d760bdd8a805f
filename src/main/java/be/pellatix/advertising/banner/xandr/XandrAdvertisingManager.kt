package be.pellatix.advertising.banner.xandr

import android.content.Context
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import be.pellatix.advertising.banner.base.AdManager
import be.pellatix.advertising.banner.base.AdResponse
import be.pellatix.advertising.banner.base.AdResponseListener
import be.pellatix.advertising.banner.base.domain.ConsentsManager
import be.pellatix.advertising.banner.base.model.ConditionValueProvider
import be.pellatix.advertising.banner.base.performance.PerformanceTracker
import be.pellatix.advertising.banner.base.tracking.TrackingEventsManager
import be.pellatix.advertising.banner.xandr.enhancer.XandrRequestEnhancer
import be.pellatix.advertising.banner.xandr.model.DSAConfig
import be.pellatix.advertising.banner.xandr.model.XandrAdConfig
import com.appnexus.opensdk.AdSize
import com.appnexus.opensdk.BannerAdView
import com.appnexus.opensdk.ResultCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads Xandr banners: a BannerAdView for the member and inventory code in the slot's sizes, with
 * the targeting and the request enhancers' keywords; a 1x1 answer (brand safety) is hidden or
 * collapsed (XandrAdLoadedHandler). The view follows the lifecycle of its owner.
 * The native template ads (XandrAd, TemplateManager, DSA link, tracking) are not in the build yet.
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
            setAdListener(object : com.appnexus.opensdk.AdListener {
                override fun onAdLoaded(view: BannerAdView) {
                    listener.onAdResponse(AdResponse.Event.AdLoaded)
                    loadedHandler.handleAdLoaded(view, listener, view.creativeWidth, view.creativeHeight)
                }

                override fun onAdRequestFailed(view: BannerAdView, resultCode: ResultCode) {
                    listener.onAdResponse(
                        when (resultCode.code) {
                            ResultCode.UNABLE_TO_FILL -> AdResponse.Failure.NoFill
                            ResultCode.NETWORK_ERROR -> AdResponse.Failure.NetworkError
                            else -> AdResponse.Failure.Generic("Xandr request failed: ${resultCode.code}")
                        }
                    )
                }

                override fun onAdImpression(view: BannerAdView) {
                    listener.onAdResponse(AdResponse.Event.AdImpression)
                }
            })
        }
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) = adView.activityOnResume()
            override fun onPause(owner: LifecycleOwner) = adView.activityOnPause()
            override fun onDestroy(owner: LifecycleOwner) {
                adView.activityOnDestroy()
                listener.destroy()
            }
        })
        lifecycleOwner.lifecycleScope.launch {
            // Keywords may read the advertising id and wait on header bids: off the main thread.
            withContext(Dispatchers.IO) {
                DefaultXandrCustomKeyWordsProcessor(requestEnhancers = requestEnhancers)
                    .process(adView, config, consentsManager)
            }
            adView.loadAd()
        }
        return adView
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
