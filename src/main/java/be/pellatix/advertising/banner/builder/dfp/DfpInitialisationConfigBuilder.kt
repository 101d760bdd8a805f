/*
 * Builds the DFP start config, whose list of header bidders depends only on the feature flags.
 */
package be.pellatix.advertising.banner.builder.dfp

import be.pellatix.advertising.banner.config.DfpInitialisationConfig
import be.pellatix.advertising.banner.config.FeatureFlags
import be.pellatix.advertising.banner.config.HeaderBidding
import be.pellatix.advertising.banner.config.InitConfig

/**
 * DFP asks Criteo for bids only while Criteo is on.
 */
internal class DfpInitialisationConfigBuilder {
    /**
     * With criteoEnabled on the list holds only Criteo; with it off the list is empty and no
     * header bidder takes part.
     */
    @Suppress("UNUSED_PARAMETER")
    fun build(config: InitConfig?, featureFlags: FeatureFlags) = DfpInitialisationConfig(
        headerBidderTechnologies = if (featureFlags.criteoEnabled) listOf(HeaderBidding.Criteo) else emptyList()
    )
}
