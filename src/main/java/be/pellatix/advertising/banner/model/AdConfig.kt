/*
 * Defines a slot's config as a sealed hierarchy with one case per technology, each exposing its UX
 * and performance settings in a common form. Each case maps to the model its technology's manager
 * loads. The mappings rename fields, such as adUnitAndroid to adUnitId and possibleSizes to sizes.
 * They also drop fields a manager does not take, such as the consents and IAB consent string of
 * the Dfp case.
 */
package be.pellatix.advertising.banner.model

import be.pellatix.advertising.banner.base.AdConfigModel
import be.pellatix.advertising.banner.base.Size
import be.pellatix.advertising.banner.base.model.AdHeaderBidding
import be.pellatix.advertising.banner.base.model.AdPerformance
import be.pellatix.advertising.banner.base.model.AdType
import be.pellatix.advertising.banner.base.model.AdUx
import be.pellatix.advertising.banner.base.model.Consents
import be.pellatix.advertising.banner.dfp.model.DfpAdConfig
import be.pellatix.advertising.banner.outbrain.model.OutbrainAdConfig
import be.pellatix.advertising.banner.teads.model.TeadsAdConfig
import be.pellatix.advertising.banner.xandr.model.XandrAdConfig

/**
 * An ad slot's config, as the AdManager loads it: off, Google Ad Manager (DFP), Xandr, or Teads and Outbrain
 * (React Native slots).
 */
sealed class AdConfig : AdConfigModel {
    /**
     * Every case supplies these two properties, so code can read UX and performance without
     * matching on the technology.
     */
    abstract val adUx: AdUx
    abstract val adPerformance: AdPerformance

    data class Disabled(
        val adRenderConfigVersion: Int?,
        override val adUx: AdUx
    ) : AdConfig() {
        /**
         * A disabled slot has no performance settings of its own; each read builds a fresh default
         * AdPerformance.
         */
        override val adPerformance get() = AdPerformance()
    }

    /**
     * Carries consents and the IAB consent string, which toAdConfigModel does not pass to
     * DfpAdConfig.
     */
    data class Dfp(
        val adRenderConfigVersion: Int?,
        val adUnitAndroid: String,
        val sizes: List<Size>,
        val iabConsentString: String?,
        val consents: Consents?,
        val targeting: Map<String, String>,
        val deviceTargetingMappings: Map<String, String>,
        val headerBidding: AdHeaderBidding,
        val ux: AdUx,
        val performance: AdPerformance,
        val adType: AdType
    ) : AdConfig() {
        /**
         * ux and performance keep their own names and are exposed through the shared properties;
         * Teads and Outbrain do the same.
         */
        override val adUx get() = ux
        override val adPerformance get() = performance
    }

    /**
     * Unlike the other cases, this one overrides adUx and adPerformance directly in its
     * constructor.
     */
    data class Xandr(
        val adRenderConfigVersion: Int?,
        val memberId: Int?,
        val slotName: String,
        val inventoryCode: String,
        val possibleSizes: List<Size>,
        val targeting: Map<String, String>,
        val arrayValueTargetingKeys: List<String>,
        val removableTargetingKeys: List<String>?,
        val deviceTargetingTranslations: Map<String, String>,
        val headerBidding: AdHeaderBidding,
        val consents: Consents?,
        val nativeAdConfig: NativeAdConfig,
        val externalUserIds: Map<String, String>,
        val preferredPublisherId: List<String>,
        val availableUserIds: List<XandrExternalUserId>,
        val automaticallyAddDeviceIds: XandrAutomaticallyAddedDeviceIds,
        override val adUx: AdUx,
        override val adPerformance: AdPerformance,
        val adType: AdType,
        val forceCreativeId: Int?,
    ) : AdConfig()

    /** A Teads in-read video of the page at [contentUrl] (React Native slots). */
    data class Teads(
        val contentUrl: String,
        val showPlaceHolderImage: Boolean,
        val ux: AdUx,
        val performance: AdPerformance,
        val adType: AdType
    ) : AdConfig() {
        override val adUx get() = ux
        override val adPerformance get() = performance
    }

    /** An Outbrain widget of type [widgetType] for the page at [url] (React Native slots). */
    data class Outbrain(
        val url: String,
        val widgetType: String,
        val ux: AdUx,
        val performance: AdPerformance,
        val adType: AdType
    ) : AdConfig() {
        override val adUx get() = ux
        override val adPerformance get() = performance
    }
}

/** A Disabled slot loads nothing: its model only carries the UX. */
data class DisabledAdConfig(val adUx: AdUx) : AdConfigModel

/**
 * Only the UX carries over; the render config version is dropped.
 */
internal fun AdConfig.Disabled.toAdConfigModel() = DisabledAdConfig(adUx)

internal fun AdConfig.Dfp.toAdConfigModel() = DfpAdConfig(
    adUnitId = adUnitAndroid,
    sizes = sizes,
    targeting = targeting,
    deviceTargetingMappings = deviceTargetingMappings,
    headerBidding = headerBidding,
    adType = adType
)

/**
 * preferredPublisherId, automaticallyAddDeviceIds, consents and adPerformance are not carried into
 * XandrAdConfig. removableTargetingKeys stays nullable as targetingFilterKeys, and
 * deviceTargetingTranslations becomes deviceTargetingMappings.
 */
internal fun AdConfig.Xandr.toAdConfigModel() = XandrAdConfig(
    memberId = memberId,
    slotName = slotName,
    inventoryCode = inventoryCode,
    sizes = possibleSizes,
    targeting = targeting,
    targetingArrayKeys = arrayValueTargetingKeys,
    targetingFilterKeys = removableTargetingKeys,
    deviceTargetingMappings = deviceTargetingTranslations,
    headerBidding = headerBidding,
    nativeAdConfig = nativeAdConfig,
    externalUserIds = externalUserIds,
    availableUserIds = availableUserIds,
    adUx = adUx,
    adType = adType,
    adRenderConfigVersion = adRenderConfigVersion,
    forceCreativeId = forceCreativeId
)

/**
 * This path always sets isInValidationMode to false; contentUrl becomes the page url.
 */
internal fun AdConfig.Teads.toAdConfigModel() = TeadsAdConfig(
    pageUrl = contentUrl,
    isInValidationMode = false,
    adUx = ux,
    adPerformance = performance,
    adType = adType
)

/**
 * The widget type passes through unchanged, and url becomes pageUrl.
 */
internal fun AdConfig.Outbrain.toAdConfigModel() = OutbrainAdConfig(
    pageUrl = url,
    widgetType = widgetType,
    adUx = ux,
    adPerformance = performance,
    adType = adType
)
