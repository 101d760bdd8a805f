/*
 * Creates the Snowplow tracker for one config and wraps it in a SnowplowManager. init builds the
 * tracker from the config's namespace, collector URL and Android app id. It then builds a
 * DeviceContext from the package info and Build fields and passes both, with the consent reader,
 * A/B test provider and listener, to the manager. The consent reader is shared: the device context
 * reads it on every toMap, so a later consent change still decides whether the advertising id is
 * sent.
 */
package be.pellatix.tracking.snowplow

import android.content.Context
import android.os.Build
import be.pellatix.tracking.AdvertisingIdProvider
import be.pellatix.tracking.TrackingResponseListener
import be.pellatix.tracking.config.AbTestsProvider
import be.pellatix.tracking.config.InitConfigType
import be.pellatix.tracking.config.TrackingConfig
import be.pellatix.tracking.consent.ConsentReader
import be.pellatix.tracking.deviceContext.DeviceContext
import be.pellatix.tracking.util.AppSetIdProvider
import be.pellatix.tracking.util.SdkVersionProvider
import com.snowplowanalytics.snowplow.Snowplow

internal class SnowplowInitializer {

    @Suppress("LongParameterList")
    fun init(
        applicationContext: Context,
        config: TrackingConfig.Snowplow,
        consentReader: ConsentReader,
        appSetIdProvider: AppSetIdProvider,
        advertisingIdProvider: AdvertisingIdProvider?,
        abTestsProvider: AbTestsProvider?,
        listener: TrackingResponseListener?,
        configType: InitConfigType
    ): SnowplowManager {
        val tracker = Snowplow.createTracker(
            applicationContext,
            config.trackerConfiguration.namespace,
            config.collectorUrl,
            config.trackerConfiguration.appIdAndroid
        )
        // versionName can be null, in which case appVersion is an empty string.
        val packageInfo = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0)
        val deviceContext = DeviceContext(
            appVersion = packageInfo.versionName.orEmpty(),
            sdkVersion = SdkVersionProvider.version(),
            osVersion = Build.VERSION.RELEASE,
            model = Build.MODEL,
            configType = configType,
            appSetId = { appSetIdProvider.appSetId() },
            // The advertising id is only sent with consent.
            advertisingId = { advertisingIdProvider?.takeIf { consentReader.isSnowplowAllowed }?.advertisingId() }
        )
        return SnowplowManager(tracker, config, consentReader, deviceContext, abTestsProvider, listener)
    }
}
