package be.pellatix.advertising.banner.base.model

import be.pellatix.advertising.banner.base.Size

/**
 * Header bidding settings of a slot: header bidders that ask for bids before the ad request.
 */
data class AdHeaderBidding(val criteo: CriteoHeaderBidding?)

/**
 * Criteo bids asked for this placement (the ad unit when null) in these sizes.
 */
data class CriteoHeaderBidding(val placementId: String?, val sizes: List<Size>) {
    companion object {
        val defaultSizes = listOf(Size(300, 250), Size(320, 240), Size(320, 50))
    }
}
