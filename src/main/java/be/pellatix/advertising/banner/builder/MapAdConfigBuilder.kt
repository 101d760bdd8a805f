/*
 * Picks a configuration variant from a static config map and hands it to the builder for the
 * provider that variant names, producing one AdConfig. The version override selector runs first,
 * so "provider" and every later key are read from the selected map, not from the raw input. The
 * DFP and Xandr builders also receive consents and client targeting, and DFP also gets the IAB
 * consent string, while the Teads and Outbrain builders see only the map.
 */
package be.pellatix.advertising.banner.builder

import be.pellatix.advertising.banner.base.ParsingException
import be.pellatix.advertising.banner.base.warn
import be.pellatix.advertising.banner.builder.dfp.DfpMapAdConfigBuilder
import be.pellatix.advertising.banner.builder.outbrain.OutbrainAdConfigBuilder
import be.pellatix.advertising.banner.builder.outbrain.OutbrainMapAdConfigBuilder
import be.pellatix.advertising.banner.builder.teads.TeadsAdConfigBuilder
import be.pellatix.advertising.banner.builder.teads.TeadsMapAdConfigBuilder
import be.pellatix.advertising.banner.builder.util.MapVersionOverrideConfigSelector
import be.pellatix.advertising.banner.builder.util.VersionOverrideConfigSelector
import be.pellatix.advertising.banner.builder.xandr.XandrMapAdConfigBuilder
import be.pellatix.advertising.banner.model.AdConfig
import be.pellatix.advertising.banner.model.AdProvider

/**
 * Each collaborator can be replaced through the constructor; the defaults are the Map-based
 * implementations.
 */
class MapAdConfigBuilder(
    val dfpAdConfigBuilder: DfpMapAdConfigBuilder = DfpMapAdConfigBuilder(),
    val outbrainAdConfigBuilder: OutbrainAdConfigBuilder<Map<String, Any?>> = OutbrainMapAdConfigBuilder(),
    val teadsAdConfigBuilder: TeadsAdConfigBuilder<Map<String, Any>> = TeadsMapAdConfigBuilder(),
    val xandrAdConfigBuilder: XandrMapAdConfigBuilder = XandrMapAdConfigBuilder(),
    val versionOverrideConfigSelector: VersionOverrideConfigSelector<Map<String, Any>> = MapVersionOverrideConfigSelector(),
) {

    companion object

    @Suppress("SwallowedException")
    fun build(
        staticConfig: Map<String, Any>,
        consents: Map<String, Boolean>,
        iabConsentString: String,
        clientTargeting: Map<String, String>,
    ): AdConfig {
        try {
            val selectedConfig = versionOverrideConfigSelector.selectConfig(staticConfig)

            return when (
                val genericAdProvider = AdProvider.toGenericAdProvider(
                    try {
                        selectedConfig["provider"] as String
                    } catch (e: Exception) {
                        "Key: 'provider' was not found in $selectedConfig".run {
                            warn()
                            throw Exception(this, e)
                        }
                    }
                )
            ) {
                // The when has no else branch, so it must cover every value toGenericAdProvider
                // can return; a new provider needs a branch here.
                AdProvider.DFP -> dfpAdConfigBuilder.build(selectedConfig, consents, iabConsentString, clientTargeting)
                AdProvider.TEADS -> teadsAdConfigBuilder.build(selectedConfig)
                AdProvider.OUTBRAIN -> outbrainAdConfigBuilder.build(selectedConfig)
                AdProvider.XANDR -> xandrAdConfigBuilder.build(selectedConfig, consents, clientTargeting)
            }
        } catch (e: Exception) {
            // Any failure, whether from the selector, the provider lookup or a provider builder,
            // reaches the caller only as a ParsingException built from it.
            throw ParsingException(e)
        }
    }
}
