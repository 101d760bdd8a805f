package be.pellatix.advertising.banner.config

import be.pellatix.advertising.banner.xandr.enhancer.CriteoXandrRequestEnhancer
import be.pellatix.advertising.banner.xandr.enhancer.XandrRequestEnhancer

/**
 * Initialisation configuration for Xandr.
 *
 * @param memberId Sets the Xandr memberId
 * @param headerBidderTechnologies the header bidder technologies whose request enhancers are used for Xandr requests.
 */
data class XandrInitializationConfig(
    val memberId: Int? = null,
    internal val headerBidderTechnologies: List<HeaderBidding> = emptyList()
) {

    /**
     * Each call creates new enhancers, one per entry and in list order, with duplicates kept. A
     * new HeaderBidding subtype will not compile until it is mapped here.
     */
    internal fun getHeaderBidders(): List<XandrRequestEnhancer> = headerBidderTechnologies.map { headerBidder: HeaderBidding ->
        when (headerBidder) {
            is HeaderBidding.Criteo -> CriteoXandrRequestEnhancer()
        }
    }
}
