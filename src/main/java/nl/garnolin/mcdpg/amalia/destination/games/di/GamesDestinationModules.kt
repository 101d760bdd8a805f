/*
 * Defines the games destination's Koin dependency modules and collects them into one list for
 * loading. Every module uses createdAtStart = false, so nothing is built until first requested.
 * The amalia module looks up the games destination module in the AmaliaModuleRegistry, and it must
 * be registered there before then. The other modules either call a declaration function or declare
 * analytics and screen-size factories inline.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import nl.garnolin.mcdpg.amalia.analytics.destination.games.GamesDestinationAnalyticsEventFactory
import nl.garnolin.mcdpg.amalia.analytics.destination.games.GamesDestinationDefaultPropertiesProvider
import nl.garnolin.mcdpg.amalia.destination.games.AmaliaDestinationGamesModule
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.BundlePageScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.DetailPageScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.HomePageScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.destination.games.tracking.GamesDestinationDefaultPropertiesProviderImpl
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.core.module.Module
import org.koin.dsl.module

internal val amaliaModule: Module = module(createdAtStart = false) {
    // Kept as a singleton, so the registry is queried once, on first resolution. An
    // IllegalStateException is thrown if nothing was registered.
    single {
        get<AmaliaModuleRegistry>().get<AmaliaDestinationGamesModule>()
            ?: throw IllegalStateException("No module registered for ${AmaliaDestinationGamesModule::class}")
    }
}

internal val usecaseModule: Module = module(createdAtStart = false) {
    usecaseModuleDeclaration()
}

internal val uiModule: Module = module(createdAtStart = false) {
    uiModuleDeclaration()
}

internal val viewStateConverterModule = module(createdAtStart = false) {
    viewStateConverterModuleDeclaration()
}

internal val viewModelModule = module(createdAtStart = false) {
    viewModelModuleDeclaration()
}

internal val trackingModule = module(createdAtStart = false) {
    trackingModuleDeclaration()
}

internal val analyticsGenerator = module(createdAtStart = false) {
    // A factory builds a fresh instance on every request, and binding it to the interface type
    // lets consumers depend on the interface.
    factory<GamesDestinationDefaultPropertiesProvider> {
        GamesDestinationDefaultPropertiesProviderImpl(get())
    }
    factory {
        GamesDestinationAnalyticsEventFactory(get())
    }
}

internal val screenSizeProviderModule = module(createdAtStart = false) {
    // Each provider gets its single constructor dependency resolved by type from the container.
    factory { HomePageScreenSizeDimensionProvider(get()) }
    factory { DetailPageScreenSizeDimensionProvider(get()) }
    factory { BundlePageScreenSizeDimensionProvider(get()) }
}

internal val themeModule = module(createdAtStart = false) {
    themeModuleDeclaration()
}

/**
 * Only modules listed here get registered when this list is loaded.
 */
val gamesDestinationModules: List<Module> = listOf(
    amaliaModule,
    usecaseModule,
    viewStateConverterModule,
    viewModelModule,
    uiModule,
    screenSizeProviderModule,
    themeModule,
    trackingModule,
    analyticsGenerator,
)
