/*
 * Turns the optional sections of a slot's config-service config into the models the ads use,
 * filling in defaults wherever a section or a value is missing. Each builder takes a nullable
 * input and returns a non-null model, so callers need no null checks. The header-bidding builder
 * hands its Criteo section to ConfigServiceCriteoHeaderBiddingBuilder.
 */
package be.pellatix.advertising.banner.builder

import be.pellatix.advertising.banner.base.doubleToInt
import be.pellatix.advertising.banner.base.model.AdHeaderBidding
import be.pellatix.advertising.banner.base.model.AdPerformance
import be.pellatix.advertising.banner.base.model.AdType
import be.pellatix.advertising.banner.base.model.AdUx
import be.pellatix.advertising.banner.base.model.ux.DefaultAdUxValues
import be.pellatix.advertising.banner.model.AdTypeConfig
import be.pellatix.advertising.banner.model.HeaderBiddingConfig
import be.pellatix.advertising.banner.model.NativeAdConfig
import be.pellatix.advertising.banner.model.PerformanceConfig
import be.pellatix.advertising.banner.model.UxConfig
import be.pellatix.advertising.banner.model.XandrAutomaticallyAddedDeviceIds

/** No UX config: the default looks. */
internal class ConfigServiceAdUxBuilder {
    fun build(config: UxConfig?): AdUx = config ?: DefaultAdUxValues.defaultAdUx
}

/** Missing values take the defaults of AdPerformance. */
internal class ConfigServiceAdPerformanceBuilder {
    /**
     * The threshold falls back to defaultMemoryThreshold (10) when the section is absent or
     * doubleToInt gives null. One-pixel impression tracking is off unless the config turns it on.
     */
    fun build(config: PerformanceConfig?): AdPerformance = AdPerformance(
        memoryThreshold = config?.memoryThreshold.doubleToInt() ?: AdPerformance.defaultMemoryThreshold,
        onePxImpressionTracking = config?.onePxImpressionTracking ?: false
    )
}

/** Without a config a slot shows banners only. */
internal class ConfigServiceAdTypeBuilder {
    /**
     * Each flag falls back on its own: a config that sets only native to true gives banner true,
     * native true and video false.
     */
    fun build(config: AdTypeConfig?): AdType = AdType(
        displayBanner = config?.banner ?: true,
        displayNative = config?.native ?: false,
        displayVideo = config?.video ?: false
    )
}

/** Criteo takes part only when the config names it. */
internal class ConfigServiceHeaderBiddingBuilder(
    private val criteoBuilder: ConfigServiceCriteoHeaderBiddingBuilder = ConfigServiceCriteoHeaderBiddingBuilder()
) {
    /**
     * A missing header-bidding section or a missing criteo entry leaves criteo null, so no Criteo
     * bid is asked for.
     */
    fun build(config: HeaderBiddingConfig?): AdHeaderBidding =
        AdHeaderBidding(criteo = config?.criteo?.let { criteoBuilder.build(it) })
}

internal class ConfigServiceNativeAdConfigBuilder {
    /**
     * Returns the given config unchanged, or a NativeAdConfig with all its defaults when the
     * section is missing.
     */
    fun build(config: NativeAdConfig?): NativeAdConfig = config ?: NativeAdConfig()
}

internal class ConfigServiceAutomaticallyAddedDeviceIdsBuilder {
    /**
     * Returns the given ids config unchanged, or one with all its defaults when the section is
     * missing.
     */
    fun build(config: XandrAutomaticallyAddedDeviceIds?): XandrAutomaticallyAddedDeviceIds =
        config ?: XandrAutomaticallyAddedDeviceIds()
}
