/*
 * Builds the AdConfig of a slot whose ads are switched off, keeping only the render-config version
 * and the UX its container still needs. The interface is generic over the static config type, and
 * the one implementation here reads config-service configs.
 */
package be.pellatix.advertising.banner.builder.disabled

import be.pellatix.advertising.banner.builder.ConfigServiceAdUxBuilder
import be.pellatix.advertising.banner.model.AdConfig
import be.pellatix.advertising.banner.model.ConfigServiceAdConfig

internal interface DisabledAdConfigBuilder<StaticConfigType> {
    fun build(staticConfig: StaticConfigType): AdConfig.Disabled
}

internal class DisabledConfigServiceAdConfigBuilder(
    private val uxBuilder: ConfigServiceAdUxBuilder = ConfigServiceAdUxBuilder()
) : DisabledAdConfigBuilder<ConfigServiceAdConfig.Disabled> {
    /**
     * A missing UX section gives the default AdUx, so a disabled slot still gets container looks,
     * for example shouldCollapse set to true.
     */
    override fun build(staticConfig: ConfigServiceAdConfig.Disabled) = AdConfig.Disabled(
        adRenderConfigVersion = staticConfig.adRenderConfigVersion,
        adUx = uxBuilder.build(staticConfig.ux)
    )
}
