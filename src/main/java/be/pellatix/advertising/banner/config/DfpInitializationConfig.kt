package be.pellatix.advertising.banner.config

import be.pellatix.advertising.banner.dfp.enhancer.CriteoDfpRequestEnhancer
import be.pellatix.advertising.banner.dfp.enhancer.DfpRequestEnhancer

/**
 * Initialisation configuration for DFP.
 *
 * @param headerBidderTechnologies the header bidder technologies whose request enhancers are used for DFP requests.
 */
data class DfpInitializationConfig constructor(internal val headerBidderTechnologies: List<HeaderBidding> = emptyList()) {

    /**
     * Each call creates new enhancer instances, one per listed technology and in list order, so a
     * repeated entry yields a repeated enhancer. The when has no else branch and must cover every
     * HeaderBidding subtype.
     */
    internal fun getHeaderBidders(): List<DfpRequestEnhancer> = headerBidderTechnologies.map { headerBidder: HeaderBidding ->
        when (headerBidder) {
            is HeaderBidding.Criteo -> CriteoDfpRequestEnhancer()
        }
    }
}
