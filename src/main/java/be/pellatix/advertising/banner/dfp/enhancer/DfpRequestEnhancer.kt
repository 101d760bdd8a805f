package be.pellatix.advertising.banner.dfp.enhancer

import be.pellatix.advertising.banner.base.domain.ConsentsManager
import be.pellatix.advertising.banner.base.model.CriteoHeaderBidding
import be.pellatix.advertising.banner.dfp.model.DfpAdConfig
import be.pellatix.advertising.banner.headerbidding.CriteoSDK
import com.google.android.gms.ads.doubleclick.PublisherAdRequest

/**
 * Adds to a DFP request before it is sent, such as a header bidder's bid.
 */
interface DfpRequestEnhancer {
    suspend fun enhance(builder: PublisherAdRequest.Builder, config: DfpAdConfig, manager: ConsentsManager)
}

/**
 * Puts Criteo's best bid on the request; only with consent for targeted ads and device properties.
 */
class CriteoDfpRequestEnhancer(
    private val criteoSDK: CriteoSDK = CriteoSDK
) : DfpRequestEnhancer {
    override suspend fun enhance(builder: PublisherAdRequest.Builder, config: DfpAdConfig, manager: ConsentsManager) {
        if (!manager.shareAdDeviceProperties || !manager.isTargetedAdsEnabled) return
        val criteo = config.headerBidding.criteo
        criteoSDK.enrichAdObjectWithBid(
            builder,
            criteo?.placementId ?: config.adUnitId,
            criteo?.sizes ?: CriteoHeaderBidding.defaultSizes
        )
    }
}
