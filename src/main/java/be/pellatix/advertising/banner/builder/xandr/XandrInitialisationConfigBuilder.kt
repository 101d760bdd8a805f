/*
 * Assembles the Xandr manager's settings in one pass. The start config supplies the member id,
 * products, templates, DSA config and version. The feature flags decide the header bidders, and
 * the host's options decide the brand domain, test mode and do-not-track. Nothing here keeps
 * state, so each call depends only on its arguments.
 */
package be.pellatix.advertising.banner.builder.xandr

import be.pellatix.advertising.banner.base.InitConfigType
import be.pellatix.advertising.banner.builder.XandrInitialisationOption
import be.pellatix.advertising.banner.config.FeatureFlags
import be.pellatix.advertising.banner.config.HeaderBidding
import be.pellatix.advertising.banner.config.InitConfig
import be.pellatix.advertising.banner.config.XandrInitialisationConfig

/**
 * The Xandr manager's settings from the start config, the feature flags and the host's options.
 */
internal class XandrInitialisationConfigBuilder {
    /**
     * A null start config still gives a config: member id, DSA and version become null, and
     * products and templates become empty lists. Only the first BrandDomain option counts, so
     * options [BrandDomain("a"), BrandDomain("b")] give the domain "a".
     */
    fun build(
        sdkInitConfig: InitConfig?,
        featureFlags: FeatureFlags,
        initialisationOptions: List<XandrInitialisationOption>,
        configType: InitConfigType
    ) = XandrInitialisationConfig(
        brandDomain = initialisationOptions.filterIsInstance<XandrInitialisationOption.BrandDomain>().firstOrNull()?.domain,
        memberId = sdkInitConfig?.xandr?.memberId,
        enableTestMode = XandrInitialisationOption.TestMode in initialisationOptions,
        enableDoNotTrack = XandrInitialisationOption.DoNotTrack in initialisationOptions,
        headerBidderTechnologies = if (featureFlags.criteoEnabled) listOf(HeaderBidding.Criteo) else emptyList(),
        products = sdkInitConfig?.xandr?.products ?: emptyList(),
        templates = sdkInitConfig?.xandr?.templates ?: emptyList(),
        dsa = sdkInitConfig?.xandr?.dsa,
        initConfigVersion = sdkInitConfig?.version,
        initConfigType = configType,
    )
}
