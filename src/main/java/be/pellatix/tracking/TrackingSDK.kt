/*
 * Sends tracking events to Snowplow when the configs hold a Snowplow entry. At construction, the
 * first such entry is passed to the initializer together with the context, the id and A/B test
 * providers, the consent reader and the listener, and the manager it returns is kept. With no such
 * entry, track does nothing and buildContext returns null. Consent status is read live from the
 * consent reader. The companion create builds instances with a new default initializer.
 */
package be.pellatix.tracking

import android.content.Context
import be.pellatix.tracking.base.model.TrackingEvent
import be.pellatix.tracking.config.AbTestsProvider
import be.pellatix.tracking.config.InitConfigType
import be.pellatix.tracking.config.TrackingConfig
import be.pellatix.tracking.consent.ConsentReader
import be.pellatix.tracking.snowplow.SnowplowInitializer
import be.pellatix.tracking.snowplow.SnowplowManager
import be.pellatix.tracking.util.AppSetIdProvider

class TrackingSDK internal constructor(
    applicationContext: Context,
    trackingConfigs: List<TrackingConfig>,
    advertisingIdProvider: AdvertisingIdProvider?,
    listener: TrackingResponseListener?,
    appSetIdProvider: AppSetIdProvider,
    abTestsProvider: AbTestsProvider?,
    @JvmField internal val consentReader: ConsentReader,
    initConfigType: InitConfigType,
    snowPlowInitializer: SnowplowInitializer = SnowplowInitializer()
) {

    @JvmField
    internal val snowplow: SnowplowManager? = trackingConfigs.filterIsInstance<TrackingConfig.Snowplow>().firstOrNull()
        ?.let {
            snowPlowInitializer.init(
                applicationContext = applicationContext,
                config = it,
                consentReader = consentReader,
                appSetIdProvider = appSetIdProvider,
                advertisingIdProvider = advertisingIdProvider,
                abTestsProvider = abTestsProvider,
                listener = listener,
                configType = initConfigType
            )
        }

    /**
     * Evaluated on each access, so consent changes show up without rebuilding the SDK.
     */
    internal val consentSet get() = consentReader.isConsentSet()

    fun track(event: TrackingEvent) {
        snowplow?.let {
            // The generic event is converted to a Snowplow event, and that object is what gets
            // tracked.
            it.createSnowplowEvent(event).also(it::track)
        }
    }

    /**
     * This is null when there is no Snowplow manager, so callers need a fallback.
     */
    internal fun buildContext(parameters: Map<String, Any>) = snowplow?.buildContext(parameters)

    companion object Factory {
        fun create(
            applicationContext: Context,
            trackingConfigs: List<TrackingConfig>,
            advertisingIdProvider: AdvertisingIdProvider?,
            listener: TrackingResponseListener?,
            appSetIdProvider: AppSetIdProvider,
            abTestsProvider: AbTestsProvider?,
            consentReader: ConsentReader,
            initConfigType: InitConfigType
        ) = TrackingSDK(
            applicationContext,
            trackingConfigs,
            advertisingIdProvider,
            listener,
            appSetIdProvider,
            abTestsProvider,
            consentReader,
            initConfigType
        )
    }
}
