/*
 * A React Native module, registered as "RNConfig", that lets the JavaScript side set ad-network
 * settings on companion-object fields. Those fields are shared by every Config instance and only
 * this class can write them. Building a Config overwrites the shared image loader, so the most
 * recently created instance wins. enableHeaderBidding parses the bidder configs, replaces the
 * stored bidder list and then runs each side effect for each parsed config.
 */
package be.pellatix.advertising.banner

import be.pellatix.advertising.banner.base.setLogEnabled
import be.pellatix.advertising.banner.base.domain.ConsentsManager
import be.pellatix.advertising.banner.base.performance.PerformanceTracker
import be.pellatix.advertising.banner.config.FeatureFlags
import be.pellatix.advertising.banner.config.HeaderBidding
import be.pellatix.advertising.banner.config.SDKsInitializer
import be.pellatix.advertising.banner.headerbidding.CriteoHeaderBiddingSideEffect
import be.pellatix.advertising.banner.headerbidding.parser.HeaderBiddingParser
import be.pellatix.advertising.banner.outbrain.OutbrainImageLoader

import com.criteo.publisher.CriteoInitException
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray

internal class Config(context: ReactApplicationContext, imageLoader: OutbrainImageLoader?) :
    ReactContextBaseJavaModule(context) {

    companion object {
        /**
         * Null until a Config is built with a loader, and reset to null if a later instance is
         * built without one.
         */
        var outbrainImageLoader: OutbrainImageLoader? = null
            private set
        var outbrainPartnerKey: String? = null
            private set
        /**
         * Stays null until JavaScript calls setTeadsPlacementId.
         */
        var teadsPlacementId: Int? = null
            private set
        /**
         * Stays null until JavaScript calls setXandrMemberId.
         */
        var xandrMemberId: Int? = null
            private set
        private var headerBidders: List<HeaderBidding> = emptyList()

        /**
         * Built on first access. Like the app's own slots it reads the Xandr member id and the
         * header bidders from the SDK config (ConfigProvider), not from the values set here.
         */
        val adManager: AdManager by lazy {
            AdManager(
                initialisationOptions = emptyList(),
                loader = null,
                featureFlagFactory = FeatureFlags.Factory,
                performanceTracker = PerformanceTracker(),
                trackingEventsManager = { },
                sdksInitializer = SDKsInitializer.instance,
                consentsManager = ConsentsManager()
            )
        }
    }

    init {
        outbrainImageLoader = imageLoader
    }

    private val headerBiddingSideEffects = listOf(CriteoHeaderBiddingSideEffect)

    override fun getName(): String {
        return "RNConfig"
    }

    @ReactMethod
    @Throws(CriteoInitException::class)
    fun enableHeaderBidding(headerBiddingConfigs: ReadableArray) {
        // Array entries where getMap yields null are dropped, so only map entries reach the
        // parser.
        val headerBiddings = HeaderBiddingParser.parse(
            (0 until headerBiddingConfigs.size()).map { headerBiddingConfigs.getMap(it)?.toHashMap() }
                .filterNotNull()
                .toList()
        )

        // The list is replaced rather than appended to, so a call with an empty array leaves no
        // bidders.
        headerBidders = headerBiddings.map { it.toHeaderBidding() }

        // This runs after the list is stored. If a side effect throws CriteoInitException, later
        // configs get no side effects, but headerBidders still holds all of them.
        headerBiddings.forEach { header ->
            headerBiddingSideEffects.forEach { sideEffect ->
                sideEffect.executeSideEffect(reactApplicationContext, header)
            }
        }

    }

    @ReactMethod
    fun setTeadsPlacementId(placementId: Int) {
        teadsPlacementId = placementId
    }

    @ReactMethod
    fun setOutbrainPartnerKey(partnerKey: String) {
        outbrainPartnerKey = partnerKey
    }

    @ReactMethod
    fun setXandrMemberId(memberId: Int) {
        xandrMemberId = memberId
    }


    /**
     * Turns the package-wide log output on or off through setLogEnabled.
     */
    @ReactMethod
    fun enableDebug(enabledDebug: Boolean) {
        setLogEnabled(enabledDebug)
    }
}
