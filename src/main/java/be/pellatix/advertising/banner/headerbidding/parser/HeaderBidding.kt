/*
 * Parsed header-bidding setups as a sealed type, each convertible to its config counterpart
 * through toHeaderBidding.
 */
package be.pellatix.advertising.banner.headerbidding.parser

import be.pellatix.advertising.banner.config.HeaderBidding as HB

sealed class HeaderBidding {
    data class Criteo(val publisherId: String, val adUnits: List<CriteoAdUnit>) : HeaderBidding()

    fun toHeaderBidding() = when (this) {
        is Criteo -> HB.Criteo
    }
}
