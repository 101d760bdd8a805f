/*
 * Turns an optional Criteo header-bidding config into a CriteoHeaderBidding that holds the Android
 * placement id and the configured sizes converted to Int-based Size values.
 */
package be.pellatix.advertising.banner.builder

import be.pellatix.advertising.banner.base.Size
import be.pellatix.advertising.banner.base.model.CriteoHeaderBidding
import be.pellatix.advertising.banner.model.CriteoHeaderBiddingConfig

internal class ConfigServiceCriteoHeaderBiddingBuilder : Builder<String, CriteoHeaderBidding?, CriteoHeaderBiddingConfig?> {

    override fun build(config: CriteoHeaderBiddingConfig?): CriteoHeaderBidding {
        val placementId = config?.placementIdAndroid
        // Only a null config or a null size list falls back to the default sizes; an empty list
        // maps to an empty list and stays empty.
        val sizes = config?.sizes?.map { Size(it.width.toInt(), it.height.toInt()) } ?: CriteoHeaderBidding.defaultSizes
        return CriteoHeaderBidding(placementId = placementId, sizes = sizes)
    }
}
