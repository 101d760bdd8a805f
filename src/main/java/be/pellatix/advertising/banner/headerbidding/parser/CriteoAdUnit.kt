/*
 * One ad-unit name with the banner sizes to collect bids for.
 */
package be.pellatix.advertising.banner.headerbidding.parser

import be.pellatix.advertising.banner.base.Size

data class CriteoAdUnit(
    val adUnit: String,
    val sizes: List<Size>
)
