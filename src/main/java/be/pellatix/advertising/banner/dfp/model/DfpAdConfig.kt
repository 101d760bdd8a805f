package be.pellatix.advertising.banner.dfp.model

import be.pellatix.advertising.banner.base.AdConfigModel
import be.pellatix.advertising.banner.base.Size
import be.pellatix.advertising.banner.base.model.AdHeaderBidding
import be.pellatix.advertising.banner.base.model.AdType

/**
 * What the DFP manager needs to request one banner.
 */
data class DfpAdConfig(
    val adUnitId: String,
    val sizes: List<Size>,
    val targeting: Map<String, String>,
    val deviceTargetingMappings: Map<String, String>,
    val headerBidding: AdHeaderBidding,
    val adType: AdType
) : AdConfigModel
