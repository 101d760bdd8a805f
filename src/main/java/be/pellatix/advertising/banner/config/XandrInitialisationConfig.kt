/*
 * Holds the Xandr initialisation settings and turns them into the request enhancers that are
 * applied to Xandr requests. Header bidding technologies come first, each mapped to its own
 * enhancer, followed by the fixed default enhancers.
 */
package be.pellatix.advertising.banner.config

import be.pellatix.advertising.banner.base.InitConfigType
import be.pellatix.advertising.banner.xandr.enhancer.AdRenderConfigVersionRequestEnhancer
import be.pellatix.advertising.banner.xandr.enhancer.CriteoXandrRequestEnhancer
import be.pellatix.advertising.banner.xandr.enhancer.InitConfigTypeRequestEnhancer
import be.pellatix.advertising.banner.xandr.enhancer.InitConfigVersionRequestEnhancer
import be.pellatix.advertising.banner.xandr.enhancer.SimpleAdsXandrRequestEnhancer
import be.pellatix.advertising.banner.xandr.enhancer.XandrRequestEnhancer
import be.pellatix.advertising.banner.xandr.model.DSAConfig

data class XandrInitialisationConfig(
    var brandDomain: String?,
    val memberId: Int?,
    val enableTestMode: Boolean,
    val enableDoNotTrack: Boolean,
    private val headerBidderTechnologies: List<HeaderBidding>,
    private val products: List<UserProduct>,
    private val templates: List<AdExperience>,
    val dsa: DSAConfig?,
    private val initConfigVersion: String?,
    private val initConfigType: InitConfigType,
) {

    /**
     * Built once when the config is created; the version entry stays null when no init config
     * version is set.
     */
    private val defaultRequestEnhancers: Array<XandrRequestEnhancer?> = arrayOf(
        SimpleAdsXandrRequestEnhancer(), initConfigVersion?.let {
            InitConfigVersionRequestEnhancer(it)
        },
        InitConfigTypeRequestEnhancer(initConfigType),
        AdRenderConfigVersionRequestEnhancer(),
    )

    /**
     * Recomputed on every read. Example: one Criteo entry with no version gives Criteo, SimpleAds,
     * InitConfigType and AdRenderConfigVersion, which is four enhancers.
     */
    internal val requestEnhancers: List<XandrRequestEnhancer>
        get() = headerBidderTechnologies.map {
            when (it) {
                is HeaderBidding.Criteo -> CriteoXandrRequestEnhancer()
            }
        }.plus(defaultRequestEnhancers.filterNotNull())
}
