/*
 * Declares the Dfp builder contract, which turns a static config of some type plus consents, an
 * IAB consent string and client targeting into an AdConfig.Dfp.
 */
package be.pellatix.advertising.banner.builder.dfp

import be.pellatix.advertising.banner.base.model.Consents
import be.pellatix.advertising.banner.model.AdConfig

internal interface DfpAdConfigBuilder<StaticConfigType> {
    fun build(
        staticConfig: StaticConfigType,
        consents: Consents?,
        iabConsentString: String?,
        clientTargeting: Map<String, Any>
    ): AdConfig.Dfp
}
