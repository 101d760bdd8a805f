package be.pellatix.advertising.banner.xandr.model

import be.pellatix.advertising.banner.base.AdConfigModel
import be.pellatix.advertising.banner.base.Size
import be.pellatix.advertising.banner.base.model.AdHeaderBidding
import be.pellatix.advertising.banner.base.model.AdType
import be.pellatix.advertising.banner.base.model.AdUx
import be.pellatix.advertising.banner.model.NativeAdConfig
import be.pellatix.advertising.banner.model.XandrExternalUserId

/**
 * What the Xandr manager needs to request one ad.
 * @property targetingFilterKeys when set, only these targeting keys are sent
 * @property targetingArrayKeys keys whose comma-separated value is sent as several keywords
 */
data class XandrAdConfig(
    val memberId: Int?,
    val slotName: String,
    val inventoryCode: String,
    val sizes: List<Size>,
    val targeting: Map<String, String>,
    val targetingArrayKeys: List<String>,
    val targetingFilterKeys: List<String>?,
    val deviceTargetingMappings: Map<String, String>,
    val headerBidding: AdHeaderBidding?,
    val nativeAdConfig: NativeAdConfig,
    val externalUserIds: Map<String, String>,
    val availableUserIds: List<XandrExternalUserId>,
    val adUx: AdUx,
    val adType: AdType,
    val adRenderConfigVersion: Int?,
    val forceCreativeId: Int?,
) : AdConfigModel
