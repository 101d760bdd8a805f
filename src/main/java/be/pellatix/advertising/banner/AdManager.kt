/*
 * Routes each banner request to one of five technology managers (disabled, Dfp, Xandr, Teads,
 * Outbrain) and returns a container view at once, while the ad itself is filled in later. The
 * public load creates and decorates an AdContainer, combines a container listener with the
 * caller's listener, and after a memory check either loads immediately or waits for the container
 * to near the viewport. addAdViewToContainer then checks the technology is enabled, waits for SDK
 * initialisation, and places the view from createAdView into the container. Feature flags,
 * managers, the tracking manager and the performance tracker are each held in a
 * ChangeAwareInstance fed from ConfigProvider or Config, so which of them exist depends on that
 * config.
 */
package be.pellatix.advertising.banner

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import be.pellatix.advertising.banner.base.AdContainerViewDecorator
import be.pellatix.advertising.banner.base.AdResponse
import be.pellatix.advertising.banner.base.AdResponseListener
import be.pellatix.advertising.banner.base.ImageLoader
import be.pellatix.advertising.banner.base.ViewDecorator
import be.pellatix.advertising.banner.base.domain.ConsentsManager
import be.pellatix.advertising.banner.base.listener.AdContainerAdResponseListener
import be.pellatix.advertising.banner.base.listener.MultiAdResponseListener
import be.pellatix.advertising.banner.base.model.ConditionValueProviderImpl
import be.pellatix.advertising.banner.base.performance.PerformanceEvent
import be.pellatix.advertising.banner.base.performance.PerformanceTracker
import be.pellatix.advertising.banner.base.tracking.TrackingEventsManager
import be.pellatix.advertising.banner.base.util.ChangeAwareInstance
import be.pellatix.advertising.banner.base.view.AdContainer
import be.pellatix.advertising.banner.builder.XandrInitialisationOption
import be.pellatix.advertising.banner.builder.dfp.DfpInitialisationConfigBuilder
import be.pellatix.advertising.banner.builder.xandr.XandrInitialisationConfigBuilder
import be.pellatix.advertising.banner.config.FeatureFlags
import be.pellatix.advertising.banner.config.SDKsInitializer
import be.pellatix.advertising.banner.dfp.DfpAdvertisingManager
import be.pellatix.advertising.banner.features.AdPerformanceAnalyzer
import be.pellatix.advertising.banner.features.AdViewportObserver
import be.pellatix.advertising.banner.model.AdConfig
import be.pellatix.advertising.banner.model.toAdConfigModel
import be.pellatix.advertising.banner.outbrain.OutbrainAdvertisingManager
import be.pellatix.advertising.banner.provider.ConfigProvider
import be.pellatix.advertising.banner.teads.TeadsAdvertisingManager
import be.pellatix.advertising.banner.xandr.TemplateManager
import be.pellatix.advertising.banner.xandr.XandrAdvertisingManager

/**
 * The Ad Manager handling loading ads
 */
class AdManager internal constructor(
    private val sdksInitializer: SDKsInitializer,
    private var consentsManager: ConsentsManager,
    private val imageLoader: ImageLoader?,
    trackingEventsManager: TrackingEventsManager?,
    performanceTracker: PerformanceTracker?,
    private val xandrInitialisationConfigBuilder: XandrInitialisationConfigBuilder,
    private val dfpInitialisationConfigBuilder: DfpInitialisationConfigBuilder,
    private val initialisationOptions: List<XandrInitialisationOption>,
    private val featureFlagFactory: FeatureFlags.Factory,
    private var disabledAdvertisingManagerFactory: DisabledAdvertisingManager.Factory,
    private var dfpAdvertisingManagerFactory: DfpAdvertisingManager.Factory,
    private var xandrAdvertisingManagerFactory: XandrAdvertisingManager.Factory,
    private val adContainerFactory: AdContainer.Factory,
    private val adViewportObserverFactory: AdViewportObserver.Factory,
    private val adPerformanceAnalyzerFactory: AdPerformanceAnalyzer.Factory,
    private val adContainerAdResponseListenerFactory: AdContainerAdResponseListener.Factory,
    private val multiAdResponseListenerFactory: MultiAdResponseListener.Factory,
    private val templateManagerFactory: TemplateManager.Factory,
    private val adContainerViewDecorator: ViewDecorator,
    private val configProvider: ConfigProvider
) : be.pellatix.advertising.banner.base.AdManager<AdConfig>() {

    /**
     * Uses Kotlin's lazy, so the disabled manager is only built the first time a Disabled config
     * reaches createAdView, and the same instance serves every later load.
     */
    private val disabledAdvertisingManager: DisabledAdvertisingManager by lazy {
        disabledAdvertisingManagerFactory.create()
    }

    /**
     * Read in two ways: `.required` when the Dfp and Xandr builders need flags, and `.get()` in
     * isTechnologyEnabled, where a null result makes Dfp and Xandr count as disabled.
     */
    private val featureFlags = ChangeAwareInstance(
        configSource = { configProvider.config },
        constructor = { config -> featureFlagFactory.create(config) }
    )

    /**
     * Only the header bidders from the built init config reach the factory; the performance
     * tracker passed in is whatever performanceTracker.get() yields, so it is null whenever the
     * config does not ask to log performance events.
     */
    private val dfpAdvertisingManager: DfpAdvertisingManager? by ChangeAwareInstance(
        configSource = { configProvider.config },
        constructor = { config ->
            val requiredFeatureFlags = featureFlags.required
            val initConfig = dfpInitialisationConfigBuilder.build(config, requiredFeatureFlags)

            dfpAdvertisingManagerFactory.create(
                headerBidders = initConfig.headerBidders,
                consentsManager = consentsManager,
                performanceTracker = this.performanceTracker.get()
            )
        }
    ).lazy()

    /**
     * Throws IllegalStateException when the built init config has no member id; a null config or
     * missing xandr section gives the template manager empty product and template lists. The
     * `this.` prefixes pick the ChangeAwareInstance fields rather than the constructor parameters
     * of the same name, and since those fields are declared further down, this lambda must not run
     * before they are initialised.
     */
    private val xandrAdvertisingManager: XandrAdvertisingManager? by ChangeAwareInstance(
        configSource = { configProvider.config },
        constructor = { config ->
            val configType = configProvider.configType

            val requiredFeatureFlags = featureFlags.required
            val initConfig = xandrInitialisationConfigBuilder.build(
                sdkInitConfig = config,
                featureFlags = requiredFeatureFlags,
                initialisationOptions = initialisationOptions,
                configType = configType
            )
            val memberId = initConfig.memberId
                ?: throw IllegalStateException("You did not provide a Xandr member id. Please provide one to ensure that Xandr works.")
            val templateManager = templateManagerFactory.create(
                products = config?.xandr?.products ?: emptyList(),
                templates = config?.xandr?.templates ?: emptyList()
            )

            xandrAdvertisingManagerFactory.create(
                brandDomain = initConfig.brandDomain,
                memberId = memberId,
                consentsManager = consentsManager,
                requestEnhancers = initConfig.requestEnhancers,
                enableTestMode = initConfig.enableTestMode,
                templateManager = templateManager,
                trackingEventsManager = this.trackingEventsManager.get(),
                performanceTracker = this.performanceTracker.get(),
                dsa = initConfig.dsa,
                enableDoNotTrack = initConfig.enableDoNotTrack
            )
        }
    ).lazy()

    // Teads and Outbrain (React Native slots) have a manager once React has set their placement id or partner key
    private val teadsAdvertisingManager: TeadsAdvertisingManager? by ChangeAwareInstance(
        configSource = { Config.teadsPlacementId },
        constructor = { placementId -> placementId?.let(TeadsAdvertisingManager::create) }
    ).lazy()

    /**
     * Both the partner key and the image loader from Config must be non-null; if either is missing
     * the manager is null and isTechnologyEnabled reports Outbrain as disabled.
     */
    private val outbrainAdvertisingManager: OutbrainAdvertisingManager? by ChangeAwareInstance(
        configSource = { Config.outbrainPartnerKey to Config.outbrainImageLoader },
        constructor = { (partnerKey, imageLoader) ->
            if (partnerKey != null && imageLoader != null) OutbrainAdvertisingManager.create(partnerKey, imageLoader) else null
        }
    ).lazy()

    // Only available while the config enables at least one tracking event
    private val trackingEventsManager = ChangeAwareInstance(
        configSource = configProvider::config,
        constructor = { config ->
            val enabledEvents = config?.tracking?.enabledEvents
            if (!enabledEvents.isNullOrEmpty()) trackingEventsManager else null
        }
    )

    // Only available while the config asks to log performance events
    private val performanceTracker = ChangeAwareInstance(
        configSource = configProvider::config,
        constructor = { config -> if (config?.performance?.logEvents == true) performanceTracker else null }
    )

    /**
     * Initialise the AdManager with the default builders and factories
     */
    internal constructor(
        initialisationOptions: List<XandrInitialisationOption>,
        loader: ImageLoader?,
        featureFlagFactory: FeatureFlags.Factory,
        performanceTracker: PerformanceTracker,
        trackingEventsManager: TrackingEventsManager,
        sdksInitializer: SDKsInitializer,
        consentsManager: ConsentsManager,
    ) : this(
        sdksInitializer = sdksInitializer,
        consentsManager = consentsManager,
        imageLoader = loader,
        trackingEventsManager = trackingEventsManager,
        performanceTracker = performanceTracker,
        xandrInitialisationConfigBuilder = XandrInitialisationConfigBuilder(),
        dfpInitialisationConfigBuilder = DfpInitialisationConfigBuilder(),
        initialisationOptions = initialisationOptions,
        featureFlagFactory = featureFlagFactory,
        disabledAdvertisingManagerFactory = DisabledAdvertisingManager.Factory,
        dfpAdvertisingManagerFactory = DfpAdvertisingManager.Factory,
        xandrAdvertisingManagerFactory = XandrAdvertisingManager.Factory,
        adContainerFactory = AdContainer.Factory,
        adViewportObserverFactory = AdViewportObserver.Factory,
        adPerformanceAnalyzerFactory = AdPerformanceAnalyzer.Factory,
        adContainerAdResponseListenerFactory = AdContainerAdResponseListener.Factory,
        multiAdResponseListenerFactory = MultiAdResponseListener.Factory,
        templateManagerFactory = TemplateManager.Factory,
        adContainerViewDecorator = AdContainerViewDecorator(),
        configProvider = ConfigProvider
    )

    /**
     * Loads the ad into a new AdContainer and returns that container
     */
    override fun load(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        config: AdConfig,
        listener: AdResponseListener,
        adId: String?
    ): ViewGroup =
        adContainerFactory.create(context, config.adUx).also { adContainer ->
            adContainerViewDecorator.decorate(adContainer, config.adUx)

            // Fans responses out to several listeners, so the container's own listener and the
            // caller's listener both receive every response sent through combinedListener.
            val combinedListener = multiAdResponseListenerFactory.create()
            // The container listener is registered first and gets the container, decorator and the
            // same adUx config used to decorate it above.
            combinedListener.addListener(
                adContainerAdResponseListenerFactory.create(
                    container = adContainer,
                    viewDecorator = adContainerViewDecorator,
                    adUxConfig = config.adUx
                )
            )
            // The caller's listener is registered after the container listener.
            combinedListener.addListener(listener)

            // All loading lives inside the block, so the viewport observers and the ad request
            // only happen if the analyzer built from config.adPerformance runs it; the combined
            // listener is handed over so the analyzer can report through it.
            adPerformanceAnalyzerFactory
                .create(config.adPerformance)
                .ensureMemoryAvailabilityBeforeLoad(combinedListener) {
                    // Zero margins on both sides; this observer only reports viewport entry and
                    // does not trigger loading.
                    adViewportObserverFactory.create(
                        adContainer,
                        0,
                        0,
                        lifecycleOwner.lifecycle
                    ) {
                        // Sent to the caller's listener directly, not through combinedListener, so
                        // the container listener never receives AdInViewport.
                        listener.onAdResponse(AdResponse.Event.AdInViewport)
                    }

                    // Local function capturing the container, the combined listener and adId, so
                    // both the eager and the lazy path start exactly the same load.
                    fun loadAd() = addAdViewToContainer(
                        context = context,
                        lifecycleOwner = lifecycleOwner,
                        config = config,
                        listener = combinedListener,
                        container = adContainer,
                        adId = adId
                    )

                    // With lazy loading off the ad is requested as soon as the memory check lets
                    // the block run.
                    if (!config.adUx.lazyLoadingEnabled) {
                        loadAd()
                    } else {
                        // Margins are passed through unchanged: a lazyLoadingThreshold of 300
                        // becomes marginBottom 300 and lazyLoadingThresholdUp becomes marginTop,
                        // and the observer's callback starts the load.
                        adViewportObserverFactory.create(
                            container = adContainer,
                            marginBottom = config.adUx.lazyLoadingThreshold,
                            marginTop = config.adUx.lazyLoadingThresholdUp,
                            lifecycle = lifecycleOwner.lifecycle
                        ) { loadAd() }
                    }
                }
        }

    /**
     * The app's call: the ad of [slotName] for an activity.
     */
    fun load(
        activity: Activity,
        lifecycleOwner: LifecycleOwner,
        adConfig: AdConfig,
        adResponseListener: AdResponseListener,
        slotName: String?
    ): ViewGroup = load(context = activity, lifecycleOwner = lifecycleOwner, config = adConfig, listener = adResponseListener, adId = slotName)

    /**
     * Evaluates to a nullable view: null when the chosen manager's delegate is null or when the
     * manager itself returns no view. Each branch converts the sealed AdConfig with
     * toAdConfigModel before calling the manager.
     */
    private fun createAdView(
        context: Context,
        owner: LifecycleOwner,
        config: AdConfig,
        listener: MultiAdResponseListener,
        adId: String?,
    ) = when (config) {
        is AdConfig.Disabled -> {
            // The disabled manager reports Failure.Disabled and returns null, so no view is added
            // and AdLoading is never sent for this case.
            disabledAdvertisingManager.load(
                context = context,
                lifecycleOwner = owner,
                config = config.toAdConfigModel(),
                listener = listener,
                adId = adId
            )
        }
        is AdConfig.Dfp -> {
            // If the delegate yields null, this branch is null and nothing is reported to the
            // listener from here.
            dfpAdvertisingManager?.load(
                context = context,
                lifecycleOwner = owner,
                config = config.toAdConfigModel(),
                listener = listener,
                adId = adId
            )
        }
        is AdConfig.Xandr -> {
            // The condition value provider for this container has already been set by
            // addAdViewToContainer before this call.
            xandrAdvertisingManager?.load(
                context = context,
                lifecycleOwner = owner,
                config = config.toAdConfigModel(),
                listener = listener,
                adId = adId
            )
        }
        is AdConfig.Teads -> {
            // A null Teads manager is already turned into TechnologyDisabled by
            // isTechnologyEnabled before this point is reached.
            teadsAdvertisingManager?.load(
                context = context,
                lifecycleOwner = owner,
                config = config.toAdConfigModel(),
                listener = listener,
                adId = adId
            )
        }
        is AdConfig.Outbrain -> {
            // Same as Teads: a null Outbrain manager never gets here, because isTechnologyEnabled
            // rejects it first.
            outbrainAdvertisingManager?.load(
                context = context,
                lifecycleOwner = owner,
                config = config.toAdConfigModel(),
                listener = listener,
                adId = adId
            )
        }
    }

    /**
     * Runs its steps in order: technology check, wait for SDK initialisation, start-loading
     * tracking, Xandr condition provider, view creation, then the AdLoading report and insertion
     * into the container.
     */
    private fun addAdViewToContainer(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        config: AdConfig,
        listener: MultiAdResponseListener,
        container: AdContainer,
        adId: String?
    ) {
        // A disabled technology stops here, before any SDK listener is registered, so the
        // initialisation wait and performance tracking are skipped.
        if (!isTechnologyEnabled(config)) {
            // Reported through the combined listener, so the container listener sees the failure
            // as well as the caller.
            listener.onAdResponse(AdResponse.Failure.TechnologyDisabled)
            return
        }

        // Registered against lifecycleOwner; the callback receives whether initialisation
        // succeeded and does all the remaining work.
        sdksInitializer.addTechnologyIsInitialisedListener(lifecycleOwner = lifecycleOwner) { initialised ->
            if (!initialised) {
                // A failed initialisation ends the load here without creating a view.
                listener.onAdResponse(AdResponse.Failure.TechnologyIsNotInitialized)
            } else {
                // Tracked only when the performance tracker exists; adId may be null and is passed
                // as is.
                performanceTracker.get()?.track(PerformanceEvent.AdPerformanceEvent.AdDidStartLoading(adId))

                // Only Xandr receives a condition value provider; each Xandr load sets it again
                // with its own container, and it must be set before createAdView so the manager
                // has it during loading.
                if(config is AdConfig.Xandr) {
                    // A null Xandr manager skips this, and createAdView then also yields null for
                    // this config.
                    xandrAdvertisingManager?.setConditionValueProvider(
                        ConditionValueProviderImpl(
                            adContainer = container
                        )
                    )
                }

                // Create the ad view for the configured technology
                val adView = createAdView(
                    context = context,
                    owner = lifecycleOwner,
                    config = config,
                    listener = listener,
                    adId = adId
                )

                // A null view adds nothing and sends no AdLoading; any failure is left to the
                // manager, as the disabled manager does with Failure.Disabled.
                if (adView != null) {
                    // AdLoading goes out before addAd, so listeners hear it before the view is in
                    // the container.
                    listener.onAdResponse(AdResponse.Event.AdLoading)
                    // If we have a valid view we load it into the container
                    container.addAd(adView)
                }
            }
        }
    }

    /**
     * Disabled always counts as enabled so it reaches the disabled manager. Missing feature flags
     * count as disabled for Dfp and Xandr; Teads and Outbrain count as enabled once they have a manager.
     */
    private fun isTechnologyEnabled(config: AdConfig): Boolean = when (config) {
        is AdConfig.Disabled -> true
        is AdConfig.Dfp -> featureFlags.get()?.dfpEnabled == true
        is AdConfig.Xandr -> featureFlags.get()?.xandrEnabled == true
        is AdConfig.Teads -> teadsAdvertisingManager != null
        is AdConfig.Outbrain -> outbrainAdvertisingManager != null
    }
}
