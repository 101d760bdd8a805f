/*
 * Koin definitions for the Amalia assets layer: the assets module comes from the module registry,
 * resources and fonts come from a context, and string providers come from SDK settings. Only the
 * assets module and font repository are singletons.
 */
package nl.garnolin.mcdpg.amalia.assets.di

import nl.garnolin.mcdpg.amalia.assets.AmaliaAssetsModule
import nl.garnolin.mcdpg.amalia.assets.AmaliaContentDescriptionFormatter
import nl.garnolin.mcdpg.amalia.assets.AmaliaFontRepository
import nl.garnolin.mcdpg.amalia.assets.AmaliaResourceProvider
import nl.garnolin.mcdpg.amalia.assets.AmaliaResources
import nl.garnolin.mcdpg.amalia.assets.strings.AmaliaStringProviderFactory
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import org.koin.dsl.module

private val amaliaModule = module {
    // Throws on first resolution, not when the module loads, if the registry has no
    // AmaliaAssetsModule.
    single<AmaliaAssetsModule> {
        get<AmaliaModuleRegistry>().get(AmaliaAssetsModule::class)
            ?: throw IllegalStateException("No module registered for ${AmaliaAssetsModule::class}")
    }
}

private val assetModule = module {
    factory<AmaliaResources> {
        AmaliaResources(context = get())
    }

    // Keeps the AmaliaResources instance created at its first request, even though that type is a
    // factory.
    single<AmaliaFontRepository> {
        AmaliaFontRepository(
            resources = get()
        )
    }
}

private val stringProviderModule = module {
    factory { AmaliaStringProviderFactory() }

    // Each lookup builds a new factory and reads AmaliaSdkSettings from the container.
    factory<StringProvider> {
        get<AmaliaStringProviderFactory>()
            .createFromSettings(settings = get<AmaliaSdkSettings>())
    }
}

private val helperModule = module {
    factory {
        AmaliaResourceProvider(context = get())
    }

    factory {
        AmaliaContentDescriptionFormatter(stringProvider = get())
    }
}

val assetsModules = listOf(amaliaModule, assetModule, stringProviderModule, helperModule)
