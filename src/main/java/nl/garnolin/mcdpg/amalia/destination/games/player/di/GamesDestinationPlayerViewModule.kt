package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.player.data.GamesDestinationGameConfigFactory
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.GameDestinationPlayerThemeProvider
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf

/**
 * The player page's view model (it takes the page's GamePlayerConfig as its parameter), its
 * tracker, the game's config, the error snackbars and toasts, the theme and the intent factory.
 */
internal fun viewModuleBody(module: Module) = with(module) {
    viewModel { GamesDestinationPlayerViewModelDefinition(this, it) }
    factory { TrackerFactoryDefinition(this, it) }
    factoryOf(::GamesDestinationGameConfigFactory)
    factory { ErrorSnackbarVisualsFactoryDefinition(this, it) }
    factory { ErrorToastFactoryDefinition(this, it) }
    factoryOf(::GameDestinationPlayerThemeProvider)
    factory { AmaliaGamesDestinationPlayerFactoryDefinition(this, it) }
}
