/*
 * Builds an AdConfig from a static config string. A selector first picks a config-service config
 * from the context, the string and the client targeting, and the config's subtype decides which
 * builder runs. Disabled configs pass only the config on, Dfp configs also get the consents, the
 * IAB consent string and the client targeting, and Xandr configs get the consents, the client
 * targeting and the user ids. The app-facing overload builds the current consents with
 * ConsentsBuilder and reads the consent string from ConsentStringProvider, then delegates to the
 * main build.
 */
package be.pellatix.advertising.banner.builder

import android.content.Context
import be.pellatix.consentstringprovider.ConsentStringProvider

import be.pellatix.advertising.banner.base.model.Consents
import be.pellatix.advertising.banner.builder.dfp.DfpAdConfigBuilder
import be.pellatix.advertising.banner.builder.dfp.DfpConfigServiceAdConfigBuilder
import be.pellatix.advertising.banner.builder.disabled.DisabledAdConfigBuilder
import be.pellatix.advertising.banner.builder.disabled.DisabledConfigServiceAdConfigBuilder
import be.pellatix.advertising.banner.builder.util.ClientSideConfigSelector
import be.pellatix.advertising.banner.builder.util.ConfigServiceAdConfigClientSideConfigSelector
import be.pellatix.advertising.banner.builder.xandr.XandrAdConfigBuilder
import be.pellatix.advertising.banner.builder.xandr.XandrConfigServiceAdConfigBuilder
import be.pellatix.advertising.banner.model.AdConfig
import be.pellatix.advertising.banner.model.ConfigServiceAdConfig

/**
 * The three type builders and the selector can be injected and default to their config-service
 * versions. The consents builder is used only by the overload that gathers consents itself, and
 * that overload does not use envOverride or locationOverrides.
 */
internal class StringAdConfigBuilder(
    val disabledAdConfigBuilder: DisabledAdConfigBuilder<ConfigServiceAdConfig.Disabled> = DisabledConfigServiceAdConfigBuilder(),
    val dfpAdConfigBuilder: DfpAdConfigBuilder<ConfigServiceAdConfig.Dfp> = DfpConfigServiceAdConfigBuilder(),
    val xandrAdConfigBuilder: XandrAdConfigBuilder<ConfigServiceAdConfig.Xandr> = XandrConfigServiceAdConfigBuilder(),
    val clientSideConfigSelector: ClientSideConfigSelector<String, ConfigServiceAdConfig> = ConfigServiceAdConfigClientSideConfigSelector(),
    private val consentsBuilder: ConsentsBuilder = ConsentsBuilder()
) : AdConfigBuilder<String> {

    /**
     * The when has no else branch, so it must cover every ConfigServiceAdConfig subtype and any
     * new subtype needs a branch here. iabConsentString reaches only the Dfp builder, and userIds
     * reach only the Xandr builder.
     */
    override fun build(
        context: Context,
        staticConfig: String,
        consents: Consents?,
        iabConsentString: String?,
        clientTargeting: Map<String, Any>,
        userIds: Map<String, String>
    ): AdConfig = when (val config =
        clientSideConfigSelector.selectConfig(context, staticConfig, clientTargeting)) {
        is ConfigServiceAdConfig.Disabled -> disabledAdConfigBuilder.build(config)
        is ConfigServiceAdConfig.Dfp -> dfpAdConfigBuilder.build(
            config,
            consents,
            iabConsentString,
            clientTargeting
        )
        is ConfigServiceAdConfig.Xandr -> xandrAdConfigBuilder.build(
            config,
            consents,
            clientTargeting,
            userIds
        )
    }

    /**
     * The app's call: the consents as they stand now and the IAB TCF string of the consent provider.
     */
    @Suppress("UNUSED_PARAMETER")
    fun build(
        context: Context,
        jsonString: String,
        envOverride: String?,
        locationOverrides: Map<String, String>?,
        clientTargeting: Map<String, Any>,
        userIds: Map<String, String>
    ): AdConfig = build(
        context = context,
        staticConfig = jsonString,
        consents = consentsBuilder.build(),
        iabConsentString = ConsentStringProvider.IABConsentStringSource?.invoke(),
        clientTargeting = clientTargeting,
        userIds = userIds
    )
}
