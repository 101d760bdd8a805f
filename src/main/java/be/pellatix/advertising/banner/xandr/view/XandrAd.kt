/*
 * Wraps a banner ad view in a FrameLayout container, passes the host lifecycle events on to that
 * banner, and turns native ad responses into native ad views added to the container. Construction
 * adds the banner as a child, registers the container as a lifecycle observer and installs a
 * listener that gets this container as its XandrNativeAdHandler. When a native response arrives, a
 * template is chosen from the slot and container width. A product name ending in "!" sends the
 * response through the enrichment step first. That step fetches creative, feed and leadform data
 * on the IO dispatcher, then adds the view on the main dispatcher.
 */
package be.pellatix.advertising.banner.xandr.view

import android.annotation.SuppressLint
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import be.pellatix.advertising.banner.base.AdResponse
import be.pellatix.advertising.banner.base.AdResponseListener
import be.pellatix.advertising.banner.base.log
import be.pellatix.advertising.banner.base.coroutine.Dispatchers
import be.pellatix.advertising.banner.base.model.ConditionValueProvider
import be.pellatix.advertising.banner.base.performance.PerformanceTracker
import be.pellatix.advertising.banner.base.tracking.AdvertisingTrackingEvent.LeadformError
import be.pellatix.advertising.banner.base.tracking.LeadformErrorReason
import be.pellatix.advertising.banner.base.tracking.TrackingEventsManager
import be.pellatix.advertising.banner.base.util.cleanScope
import be.pellatix.advertising.banner.builder.util.SdkVersionProvider
import be.pellatix.advertising.banner.enrichments.models.CreativeEnrichmentModel
import be.pellatix.advertising.banner.enrichments.models.FeedEnrichment
import be.pellatix.advertising.banner.enrichments.models.Leadgen
import be.pellatix.advertising.banner.enrichments.service.CreativeEnrichmentService
import be.pellatix.advertising.banner.enrichments.service.FeedEnrichmentService
import be.pellatix.advertising.banner.xandr.TemplateManager
import be.pellatix.advertising.banner.xandr.XandrAdListener
import be.pellatix.advertising.banner.xandr.XandrAdLoadedHandler
import be.pellatix.advertising.banner.xandr.XandrNativeAdHandler
import be.pellatix.advertising.banner.xandr.model.NativeAdModel
import be.pellatix.advertising.banner.xandr.model.NativeAdResponseModel
import be.pellatix.advertising.banner.xandr.model.NativeTemplate
import be.pellatix.advertising.banner.xandr.model.XandrAdConfig
import be.pellatix.advertising.banner.xandr.util.NativeAdResponseHelper
import com.appnexus.opensdk.BannerAdView
import com.appnexus.opensdk.NativeAdResponse
import com.appnexus.opensdk.NativeAdSDK
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject

/**
 * The context comes from the banner view, so the container and its native ad children share the
 * banner's context. The coroutine scope is derived from the same lifecycle unless one is injected.
 */
@SuppressLint("ViewConstructor")
class XandrAd(
    private val conditionValueProvider: ConditionValueProvider?,
    private val brandDomain: String?,
    bannerAdView: BannerAdView,
    private val lifecycle: Lifecycle,
    private val listener: AdResponseListener,
    private val xandrAdLoadedHandler: XandrAdLoadedHandler,
    private val templateManager: TemplateManager,
    private val adConfig: XandrAdConfig,
    private val xandrNativeAdFactory: XandrNativeAd.Factory = XandrNativeAd.Factory,
    private val nativeAdResponseModelFactory: NativeAdResponseModel.Factory = NativeAdResponseModel.Factory,
    private val trackingEventsManager: TrackingEventsManager?,
    private val creativeEnrichmentServiceFactory: CreativeEnrichmentService.Factory = CreativeEnrichmentService.Factory,
    private val feedEnrichmentServiceFactory: FeedEnrichmentService.Factory = FeedEnrichmentService.Factory,
    private val dispatchers: Dispatchers = Dispatchers,
    private val scope: CoroutineScope = lifecycle.cleanScope(),
    performanceTracker: PerformanceTracker?,
    identifier: String?,
    xandrAdListenerFactory: XandrAdListener.Factory = XandrAdListener.Factory,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(bannerAdView.context, attrs, defStyleAttr), DefaultLifecycleObserver, XandrNativeAdHandler {

    /**
     * The banner is only reached through getAdView, which returns null once the referent is
     * cleared. That is why the lifecycle callbacks use safe calls on it.
     */
    private val bannerAdWeakRef: WeakReference<BannerAdView> = WeakReference(bannerAdView)
    private fun getAdView(): BannerAdView? = bannerAdWeakRef.get()

    /**
     * The context is captured once here, so native ad views can still be built after the weak
     * banner reference has been cleared.
     */
    private val mContext = bannerAdView.context

    /**
     * Both services are created lazily on their first fetch, so responses that skip enrichment
     * never create them.
     */
    private val creativeEnrichmentService: CreativeEnrichmentService by lazy {
        creativeEnrichmentServiceFactory.create()
    }

    private val feedEnrichmentService: FeedEnrichmentService by lazy {
        feedEnrichmentServiceFactory.create()
    }

    /**
     * The banner must be added before the listener is installed, so that anything the listener
     * triggers already finds the banner inside this container.
     */
    init {
        bannerAdView.contentDescription = "Ad View"
        contentDescription = "XandrAd"
        // Add the banner view to this container
        addView(bannerAdView)

        // Registering with a lifecycle that has already advanced replays the missed events, so
        // onCreate, onStart and onResume can run right away.
        lifecycle.addObserver(this)

        bannerAdView.setAdListener(
            xandrAdListenerFactory.create(
                listener,
                adConfig,
                xandrAdLoadedHandler,
                this,
                performanceTracker,
                identifier
            )
        )
    }

    /**
     * For example, with slot "home" and no provider, this gives {"slot"="home",
     * "containerWidth"=null}. Both template lookups use these values.
     */
    private fun getConditionValues(): Map<String, Any?> {
        return mapOf(
            "slot" to adConfig.slotName,
            "containerWidth" to conditionValueProvider?.containerWidth
        )
    }

    /**
     * Lifecycle
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    @SuppressLint("MissingSuperCall")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The banner is forced visible on every layout pass, whatever visibility it was given
        // before.
        super.onLayout(changed, left, top, right, bottom)
        getAdView()?.visibility = VISIBLE
    }

    override fun onResume(owner: LifecycleOwner) {
        log("Xandr Ad resumed")
        // Forwards the host resume to the banner SDK view, if it is still reachable.
        getAdView()?.activityOnResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        log("Xandr Ad paused")
        getAdView()?.activityOnPause()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        log("Xandr Ad Stopped")
        // Leaves any fullscreen video when the host stops, so playback does not outlast the
        // visible screen.
        getAdView()?.exitFullscreenVideo()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        log("Xandr Ad Destroyed")
        // Un register the native ad view
        NativeAdSDK.unRegisterTracking(getAdView())
        getAdView()?.apply {
            // Destroys the banner and then drops its listener, so the listener holds no reference
            // to this container after destruction.
            destroy()
            setAdListener(null)
        }

        // Unsubscribe
        lifecycle.removeObserver(this)
    }

    override fun onNativeAdResponse(nativeAdResponse: NativeAdResponse) {
        // The raw SDK response is wrapped with the native config before any template or enrichment
        // decision is made.
        val nativeAdResponseModel = nativeAdResponseModelFactory.create(nativeAdResponse, adConfig.nativeAdConfig)
        // Enrichment is needed only for a product name ending in "!". For example, "Promo!" gives
        // true, while "Promo" or a null name gives false.
        val needsEnrichment = nativeAdResponseModel.productName?.endsWith("!") ?: false
        // The response's product name is tried with the configured fallback product as the group.
        // A null template reports NativeAdNoFallbackProduct and returns without adding any view.
        val nativeTemplate: NativeTemplate = templateManager.getTemplate(
            conditionValues = getConditionValues(),
            productName = nativeAdResponseModel.productName, productGroup = adConfig.nativeAdConfig.fallbackProduct
        )
            ?: return listener.onAdResponse(AdResponse.Failure.NativeAdNoFallbackProduct)

        val fallbackNativeAdModel = nativeTemplate.template
        if (needsEnrichment) {
            // Enrichment runs off the main thread. A failed creative fetch is only tracked and
            // does not stop the flow: the feed step then returns the model unchanged, and the
            // leadform step returns null, so a plain ad is still shown.
            scope.launch(dispatchers.io) {
                val creativeId = NativeAdResponseHelper.getCreativeId(nativeAdResponseModel)
                val auctionId = NativeAdResponseHelper.getAuctionId(nativeAdResponseModel)
                val creativeEnrichment = getCreativeEnrichment(creativeId)
                if (creativeEnrichment == null) {
                    trackEnrichmentError(
                        LeadformError(
                            error = LeadformErrorReason.DANS_NETWORK_ERROR.value,
                            creativeId = creativeId,
                            auctionId = auctionId,
                            product = nativeTemplate.name,
                            sdkVersion = SdkVersionProvider.getVersion()
                        )
                    )
                }

                // A null result means the feed fetch failed and the listener has already received
                // FeedEnrichmentError, so this coroutine ends without adding a view.
                val updatedNativeAdResponseModel = validateAndApplyFeedEnrichmentModel(creativeEnrichment, nativeAdResponseModel) ?: return@launch
                val leadGenEnrichmentTemplate =
                    validateAndRetrieveLeadformTemplate(creativeEnrichment, creativeId, auctionId, nativeTemplate) // Null means default or logged error

                // Views are added on the main dispatcher. The leadform variant is used only when
                // there is leadgen data and its template passed validation.
                withContext(dispatchers.main) {
                    if (creativeEnrichment?.leadgen != null && leadGenEnrichmentTemplate != null) {
                        addNativeAdvertisement(
                            nativeAdResponseModel = updatedNativeAdResponseModel,
                            template = fallbackNativeAdModel,
                            leadgen = creativeEnrichment.leadgen,
                            leadgenTemplate = leadGenEnrichmentTemplate
                        )
                    } else {
                        addNativeAdvertisement(nativeAdResponseModel = updatedNativeAdResponseModel, fallbackNativeAdModel)
                    }
                }
            }
        } else {
            // Without enrichment, the view is added at once on the calling thread.
            addNativeAdvertisement(nativeAdResponseModel = nativeAdResponseModel, fallbackNativeAdModel)
        }
    }

    suspend fun validateAndApplyFeedEnrichmentModel(
        creativeEnrichment: CreativeEnrichmentModel?,
        nativeAdResponseModel: NativeAdResponseModel
    ): NativeAdResponseModel? {
        // No creative enrichment, return the model unchanged
        if (creativeEnrichment == null) {
            // A model is returned unchanged when there is no creative or feed enrichment. Null is
            // returned only when a feed was requested and its fetch gave nothing.
            return nativeAdResponseModel
        }

        // No feed enrichment, return the model unchanged
        val enrichment = creativeEnrichment.feed ?: return nativeAdResponseModel

        /**
         * First default to the default object. If a value is found, it will be replaced by the one from dans.
         */
        val feedEnrichmentObject = getFeedNativeAdObject(enrichment)
        return if (feedEnrichmentObject != null) {
            nativeAdResponseModel.applyFeedEnrichment(feedEnrichmentObject)
        } else {
            // The failure is reported on the main dispatcher before returning null. Null tells the
            // caller to add no view.
            withContext(Dispatchers.main) {
                listener.onAdResponse(AdResponse.Failure.FeedEnrichmentError)
            }
            null
        }
    }

    /**
     * @return a NativeAdTemplate if leadform is valid, else return null and track the error
     */
    fun validateAndRetrieveLeadformTemplate(
        creativeEnrichment: CreativeEnrichmentModel?,
        creativeId: String,
        auctionId: String,
        nativeTemplate: NativeTemplate
    ): NativeAdModel? {
        // Missing leadgen data is the normal non-leadform case and returns null without tracking
        // an error.
        val leadgen = creativeEnrichment?.leadgen ?: return null

        // The leadgen product name is looked up without a product group, unlike the first lookup.
        val template = templateManager.getTemplate(
            conditionValues = getConditionValues(),
            productName = leadgen.productName
        )

        // Validate error cases when retrieving the Leadgen dedicated template
        val template_model = template?.template

        // A missing template gives MISSING_TEMPLATE. A template that is not a Leadform, or a
        // Leadform with no nativeAdModels, gives TEMPLATE_ERROR. The second check smart-casts the
        // model, which lets the third check read nativeAdModels.
        val error: LeadformErrorReason? = when {
            template_model == null -> LeadformErrorReason.MISSING_TEMPLATE
            template_model !is NativeAdModel.Leadform -> LeadformErrorReason.TEMPLATE_ERROR
            template_model.nativeAdModels.isEmpty() -> LeadformErrorReason.TEMPLATE_ERROR
            else -> null
        }

        if (error != null) {
            // The error carries the first template's name as the product, not the leadgen
            // product's name.
            trackEnrichmentError(
                LeadformError(
                    error = error.value,
                    creativeId = creativeId,
                    auctionId = auctionId,
                    product = nativeTemplate.name,
                    sdkVersion = SdkVersionProvider.getVersion()
                )
            )
            return null
        } else {
            return template_model
        }
    }

    /**
     * Returns null when no tracking manager was supplied, so the error is then silently dropped.
     */
    fun trackEnrichmentError(errorToLog: LeadformError): Unit? = trackingEventsManager?.track(errorToLog)

    /**
     * Network calls
     */

    suspend fun getCreativeEnrichment(creativeId: String): CreativeEnrichmentModel? {
        // Returns null when there is no enrichment for the creative. The caller tracks that case
        // as a network error.
        return creativeEnrichmentService.fetch(creativeId)
    }

    suspend fun getFeedNativeAdObject(
        enrichment: FeedEnrichment
    ): JsonObject? {
        // The feed context comes from the ad config, so every feed fetch for this slot shares it.
        return feedEnrichmentService.fetch(
            enrichment = enrichment,
            feedContext = adConfig.nativeAdConfig.feedContext
        )
    }

    /**
     * Add native ad to container
     */
    fun addNativeAdvertisement(
        nativeAdResponseModel: NativeAdResponseModel,
        template: NativeAdModel,
        leadgen: Leadgen? = null,
        leadgenTemplate: NativeAdModel? = null
    ) {
        // Each call adds another child on top of the banner and any earlier native views. Nothing
        // here removes views added before.
        addView(
            xandrNativeAdFactory.create(
                brandDomain = brandDomain,
                context = mContext,
                nativeAdResponseModel = nativeAdResponseModel,
                adConfig = adConfig,
                xandrAdLoadedHandler = xandrAdLoadedHandler,
                trackingEventsManager = trackingEventsManager,
                adResponseListener = listener,
                template = template,
                leadgen = leadgen,
                leadgenTemplate = leadgenTemplate,
                lifecycle = lifecycle
            )
        )
    }
}
