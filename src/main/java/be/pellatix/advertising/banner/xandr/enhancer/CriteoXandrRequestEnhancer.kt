/*
 * Builds extra key-value entries for a Xandr ad request from a Criteo header bid, gated on ad
 * consent. enhance checks two consent flags, picks a placement and sizes with fallbacks, and
 * returns a fresh map filled by the Criteo SDK.
 */
package be.pellatix.advertising.banner.xandr.enhancer

import be.pellatix.advertising.banner.base.domain.ConsentsManager
import be.pellatix.advertising.banner.base.log
import be.pellatix.advertising.banner.base.model.CriteoHeaderBidding
import be.pellatix.advertising.banner.headerbidding.CriteoSDK
import be.pellatix.advertising.banner.xandr.model.XandrAdConfig

class CriteoXandrRequestEnhancer(
    val criteoSDK: CriteoSDK = CriteoSDK
) : XandrRequestEnhancer {

    override suspend fun enhance(config: XandrAdConfig, manager: ConsentsManager): Map<String, Any> {
        // Both device-property sharing and targeted ads must be enabled; otherwise an empty map is
        // returned and the SDK is never called.
        if (!manager.shareAdDeviceProperties || !manager.isTargetedAdsEnabled) return mapOf()

        val result = HashMap<String, Any>()

        // Falls back to the inventory code and the default sizes when no Criteo config is present
        val placementId = config.headerBidding?.criteo?.placementId ?: config.inventoryCode
        val sizes = config.headerBidding?.criteo?.sizes ?: CriteoHeaderBidding.defaultSizes
        // The map is returned after this call, so any entries it holds come from the SDK.
        criteoSDK.enrichAdObjectWithBid(result, placementId, sizes)

        if (sizes.isNotEmpty()) {
            // The count is the number of map entries after enrichment.
            log("Criteo: Added ${result.size} bids for ${config.inventoryCode} on the request.")
        }

        return result
    }
}
