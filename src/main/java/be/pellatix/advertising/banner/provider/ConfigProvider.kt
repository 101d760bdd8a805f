package be.pellatix.advertising.banner.provider

import be.pellatix.advertising.banner.base.InitConfigType
import be.pellatix.advertising.banner.config.InitConfig

/**
 * Holds the ad SDK's start config; the AdManager rebuilds its SDK managers when it changes.
 */
object ConfigProvider {
    @Volatile
    var config: InitConfig? = null

    @Volatile
    var configType: InitConfigType = InitConfigType.SHIPPED
}
