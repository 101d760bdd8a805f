/*
 * Registers the destination's UI helpers with Koin as factories. Each lookup therefore builds a
 * new instance, and no state is shared between pages through this module.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import nl.garnolin.mcdpg.amalia.destination.games.error.SnackbarVisualsFactory
import nl.garnolin.mcdpg.amalia.destination.games.navigation.NavigationDestinationBackstackFactory
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory.AmaliaGamesDestinationPlayerResultContract
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.ThemeDataProvider
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.BundlePageScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.DetailPageScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.HomePageScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.destination.games.tracking.home.GamesDestinationHomeInteractionTrackingReducer
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * What the destination's root and pages look up: theme, back stack, error snackbar, home
 * tracking and the player's result contract.
 */
internal val gamesDestinationUiModule = module {
    // The three screen size dimension providers are built with explicit lambdas that each pass one
    // resolved dependency. The rest use factoryOf, which resolves every constructor parameter from
    // the container.
    factory { HomePageScreenSizeDimensionProvider(get()) }
    factory { DetailPageScreenSizeDimensionProvider(get()) }
    factory { BundlePageScreenSizeDimensionProvider(get()) }
    // Every dependency these constructors need must be registered in some Koin module, or
    // resolution fails when the helper is looked up.
    factoryOf(::ThemeDataProvider)
    factoryOf(::NavigationDestinationBackstackFactory)
    factoryOf(::SnackbarVisualsFactory)
    factoryOf(::GamesDestinationHomeInteractionTrackingReducer)
    factoryOf(::AmaliaGamesDestinationPlayerResultContract)
}
