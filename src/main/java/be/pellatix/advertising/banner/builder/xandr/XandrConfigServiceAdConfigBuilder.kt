/*
 * Converts a config-service Xandr entry into the runtime AdConfig.Xandr. Most fields are copied
 * across directly or taken from their Android-specific variants. The header bidding, native,
 * device-ID, UX, performance and ad-type sections are each handed to an injectable sub-builder,
 * and that builder's result goes into the output. Targeting from the static config and from the
 * caller is merged into a single map first. The class holds only its sub-builders, and build reads
 * nothing but its arguments and those builders.
 */
package be.pellatix.advertising.banner.builder.xandr

import be.pellatix.advertising.banner.base.Size
import be.pellatix.advertising.banner.base.filterNotNullValues
import be.pellatix.advertising.banner.base.model.Consents
import be.pellatix.advertising.banner.builder.ConfigServiceAdPerformanceBuilder
import be.pellatix.advertising.banner.builder.ConfigServiceAdTypeBuilder
import be.pellatix.advertising.banner.builder.ConfigServiceAdUxBuilder
import be.pellatix.advertising.banner.builder.ConfigServiceAutomaticallyAddedDeviceIdsBuilder
import be.pellatix.advertising.banner.builder.ConfigServiceHeaderBiddingBuilder
import be.pellatix.advertising.banner.builder.ConfigServiceNativeAdConfigBuilder
import be.pellatix.advertising.banner.model.AdConfig
import be.pellatix.advertising.banner.model.ConfigServiceAdConfig

/**
 * Every sub-builder defaults to a new instance, so callers only need to pass the ones they want to
 * replace.
 */
internal class XandrConfigServiceAdConfigBuilder(
        val configServiceAdUxBuilder: ConfigServiceAdUxBuilder = ConfigServiceAdUxBuilder(),
        val configServiceAdPerformanceBuilder: ConfigServiceAdPerformanceBuilder = ConfigServiceAdPerformanceBuilder(),
        val configServiceAdTypeBuilder: ConfigServiceAdTypeBuilder = ConfigServiceAdTypeBuilder(),
        val configServiceHeaderBiddingBuilder: ConfigServiceHeaderBiddingBuilder = ConfigServiceHeaderBiddingBuilder(),
        val configServiceNativeAdConfigBuilder: ConfigServiceNativeAdConfigBuilder = ConfigServiceNativeAdConfigBuilder(),
        val configServiceAutomaticallyAddedDeviceIdsBuilder: ConfigServiceAutomaticallyAddedDeviceIdsBuilder = ConfigServiceAutomaticallyAddedDeviceIdsBuilder(),
) : XandrAdConfigBuilder<ConfigServiceAdConfig.Xandr> {

    /**
     * Consents are passed through unchanged and may be null.
     */
    override fun build(
            staticConfig: ConfigServiceAdConfig.Xandr,
            consents: Consents?,
            clientTargeting: Map<String, Any?>,
            userIds: Map<String, String>,
    ): AdConfig.Xandr {
        // Later putAll calls overwrite earlier keys. Android-specific targeting therefore wins
        // over client targeting, which wins over the shared static targeting. For example, static
        // {a=1}, client {a=2, b=3} and Android {b=4} give {a=2, b=4}.
        val allTargeting = buildMap<String, Any?> {
            putAll(staticConfig.targeting)
            putAll(clientTargeting)
            putAll(staticConfig.targetingAndroid)
        }.filterNotNullValues()

        // The inventory code and the removable targeting keys come from the Android-specific
        // fields. The caller's userIds become externalUserIds, while the config's own
        // externalUserIds fill availableUserIds. A missing memberId stays null instead of being
        // converted.
        return AdConfig.Xandr(
                adRenderConfigVersion = staticConfig.adRenderConfigVersion,
                memberId = staticConfig.memberId?.toInt(),
                slotName = staticConfig.slotName,
                inventoryCode = staticConfig.inventoryCodeAndroid,
                possibleSizes = staticConfig.sizes.map {
                    // Each configured size becomes a Size, with its width and height each passed
                    // through toInt.
                    Size(
                            it.width.toInt(),
                            it.height.toInt(),
                    )
                },
                targeting = allTargeting,
                arrayValueTargetingKeys = staticConfig.targetingArrayKeys,
                removableTargetingKeys = staticConfig.targetingFilterKeysAndroid,
                deviceTargetingTranslations = staticConfig.deviceTargetingMappings,
                headerBidding = configServiceHeaderBiddingBuilder.build(staticConfig.headerBidding),
                consents = consents,
                nativeAdConfig = configServiceNativeAdConfigBuilder.build(staticConfig.nativeAdConfig),
                externalUserIds = userIds,
                preferredPublisherId = staticConfig.preferredPublisherId,
                availableUserIds = staticConfig.externalUserIds,
                automaticallyAddDeviceIds = configServiceAutomaticallyAddedDeviceIdsBuilder.build(staticConfig.automaticallyAddedDeviceIds),
                adUx = configServiceAdUxBuilder.build(staticConfig.ux),
                adPerformance = configServiceAdPerformanceBuilder.build(staticConfig.performance),
                adType = configServiceAdTypeBuilder.build(staticConfig.adType),
                forceCreativeId = staticConfig.forceCreativeId,
        )
    }
}
