/*
 * Declares the contract for turning a static config of any input type into an Outbrain ad config.
 */
package be.pellatix.advertising.banner.builder.outbrain

import be.pellatix.advertising.banner.model.AdConfig

interface OutbrainAdConfigBuilder<Input> {
    fun build(staticConfig: Input): AdConfig.Outbrain
}
