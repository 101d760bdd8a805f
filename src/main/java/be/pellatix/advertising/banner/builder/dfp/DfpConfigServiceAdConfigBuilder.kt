/*
 * Maps a config-service Dfp config to an AdConfig.Dfp. It copies the version, ad unit and device
 * targeting mappings, and converts sizes to Size. The header bidding, UX, performance and ad type
 * sections go to their own sub-builders. Targeting is merged from the shared, Android and client
 * maps before it is passed to filterNotNullValues.
 */
package be.pellatix.advertising.banner.builder.dfp

import be.pellatix.advertising.banner.base.Size
import be.pellatix.advertising.banner.base.filterNotNullValues
import be.pellatix.advertising.banner.base.model.Consents
import be.pellatix.advertising.banner.builder.ConfigServiceAdPerformanceBuilder
import be.pellatix.advertising.banner.builder.ConfigServiceAdTypeBuilder
import be.pellatix.advertising.banner.builder.ConfigServiceAdUxBuilder
import be.pellatix.advertising.banner.builder.ConfigServiceHeaderBiddingBuilder
import be.pellatix.advertising.banner.model.AdConfig
import be.pellatix.advertising.banner.model.ConfigServiceAdConfig

internal class DfpConfigServiceAdConfigBuilder(
    private val uxBuilder: ConfigServiceAdUxBuilder = ConfigServiceAdUxBuilder(),
    private val performanceBuilder: ConfigServiceAdPerformanceBuilder = ConfigServiceAdPerformanceBuilder(),
    private val adTypeBuilder: ConfigServiceAdTypeBuilder = ConfigServiceAdTypeBuilder(),
    private val headerBiddingBuilder: ConfigServiceHeaderBiddingBuilder = ConfigServiceHeaderBiddingBuilder()
) : DfpAdConfigBuilder<ConfigServiceAdConfig.Dfp> {

    override fun build(
        staticConfig: ConfigServiceAdConfig.Dfp,
        consents: Consents?,
        iabConsentString: String?,
        clientTargeting: Map<String, Any>
    ): AdConfig.Dfp {
        // Later puts win on equal keys, so Android targeting overrides shared targeting. For
        // example, targeting {pos=top} with targetingAndroid {pos=bottom} gives pos=bottom.
        val targeting = staticConfig.targeting.toMutableMap<String, Any?>().apply { putAll(staticConfig.targetingAndroid) }
        // Client targeting is applied last, so it overrides both static maps on any equal key.
        targeting.putAll(clientTargeting)
        // Consents and the IAB consent string pass through unchanged from the caller. Each
        // sub-builder receives only its own section of the static config.
        return AdConfig.Dfp(
            adRenderConfigVersion = staticConfig.adRenderConfigVersion,
            adUnitAndroid = staticConfig.adUnitAndroid,
            sizes = staticConfig.sizes.map { Size(it.width.toInt(), it.height.toInt()) },
            iabConsentString = iabConsentString,
            consents = consents,
            targeting = targeting.filterNotNullValues(),
            deviceTargetingMappings = staticConfig.deviceTargetingMappings,
            headerBidding = headerBiddingBuilder.build(staticConfig.headerBidding),
            ux = uxBuilder.build(staticConfig.ux),
            performance = performanceBuilder.build(staticConfig.performance),
            adType = adTypeBuilder.build(staticConfig.adType)
        )
    }
}
