/*
 * Holds the header bidding technologies for DFP and maps each one to a request enhancer.
 * headerBidders builds a new list of fresh enhancers on every read.
 */
package be.pellatix.advertising.banner.config

import be.pellatix.advertising.banner.dfp.enhancer.CriteoDfpRequestEnhancer

data class DfpInitialisationConfig(
        val headerBidderTechnologies: List<HeaderBidding>
) {

    internal val headerBidders
        get() = headerBidderTechnologies.map { technology ->
            when (technology) {
                is HeaderBidding.Criteo -> CriteoDfpRequestEnhancer()
            }
        }
}
