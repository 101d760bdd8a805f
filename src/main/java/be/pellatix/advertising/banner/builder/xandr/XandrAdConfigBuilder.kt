/*
 * Declares the contract for turning a static Xandr configuration of some generic type, along with
 * consents, client targeting and user IDs, into an AdConfig.Xandr.
 */
package be.pellatix.advertising.banner.builder.xandr

import be.pellatix.advertising.banner.base.model.Consents
import be.pellatix.advertising.banner.model.AdConfig

internal interface XandrAdConfigBuilder<StaticConfigType> {
    fun build(
            staticConfig: StaticConfigType,
            consents: Consents?,
            clientTargeting: Map<String, Any?>,
            userIds: Map<String, String>,
    ): AdConfig.Xandr
}
