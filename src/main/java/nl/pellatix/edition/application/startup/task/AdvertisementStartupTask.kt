package nl.pellatix.edition.application.startup.task

import android.content.Context
import be.pellatix.advertising.banner.base.InitConfigType
import be.pellatix.advertising.banner.config.HeaderBiddingWarmUp
import be.pellatix.advertising.banner.config.InitConfig
import be.pellatix.advertising.banner.config.SDKsInitializer
import be.pellatix.advertising.banner.provider.ConfigProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import nl.pellatix.edition.startup.StartupTask

/**
 * Starts the ad SDKs from the ad config shipped in the assets: Criteo warms up its bids and Xandr
 * starts, after which the ads that wait on the SDKs load.
 */
class AdvertisementStartupTask(
    private val context: Context,
    private val scope: CoroutineScope = MainScope(),
) : StartupTask {

    override fun onStartup() {
        val config = context.assets.open(AD_CONFIG).bufferedReader().use {
            Json { ignoreUnknownKeys = true }.decodeFromString(InitConfig.serializer(), it.readText())
        }
        ConfigProvider.config = config
        ConfigProvider.configType = InitConfigType.SHIPPED
        HeaderBiddingWarmUp().enableHeaderBidding(context.applicationContext, config.criteo)
        scope.launch { SDKsInitializer.instance.init(context.applicationContext, config, scope) }
    }

    private companion object {
        const val AD_CONFIG = "advertising/init_config.json"
    }
}
