/*
 * Koin definitions for the game overlay, grouped into three modules and exported together as one
 * list. The overlay module object is resolved once from the module registry, and the theme
 * provider reads its theme data. View models and trackers take a GameOverlayConfig at resolution
 * time, and the view model passes its own config on to the tracker so both use the same one.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.di

import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.game.overlay.AmaliaGameOverlayModule
import nl.garnolin.mcdpg.amalia.game.overlay.data.AmaliaGameConfigFactory
import nl.garnolin.mcdpg.amalia.game.overlay.data.GameResolverUsecase
import nl.garnolin.mcdpg.amalia.game.overlay.ui.GameOverlayTracker
import nl.garnolin.mcdpg.amalia.game.overlay.ui.GameOverlayViewModel
import nl.garnolin.mcdpg.amalia.game.overlay.ui.MCDPGGameOverlayId
import nl.garnolin.mcdpg.amalia.game.overlay.ui.components.error.snackbar.ErrorSnackbarVisualsFactory
import nl.garnolin.mcdpg.amalia.game.overlay.ui.components.error.toast.ErrorToastFactory
import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.GameOverlayConfig
import nl.garnolin.mcdpg.amalia.game.overlay.ui.theme.GameOverlayThemeProvider
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/**
 * Declared as single, so the registry lookup runs only on first resolution; a null result throws
 * IllegalStateException naming the class.
 */
private val amaliaModule = module {
    single<AmaliaGameOverlayModule> {
        val nonGenericType: KClass<AmaliaGameOverlayModule> = AmaliaGameOverlayModule::class
        checkNotNull(get<AmaliaModuleRegistry>().get(nonGenericType)) { "No module registered for $nonGenericType" } as AmaliaGameOverlayModule
    }
}

private val dataModule = module {
    // A new use case is built for each request; callers must supply the overlay id through
    // parametersOf.
    factory { (id: MCDPGGameOverlayId) ->
        GameResolverUsecase(
            legacyGameRepository = get(),
            id = id
        )
    }

    factory {
        AmaliaGameConfigFactory(
            stringProvider = get(),
            legacyGameDeviceIdProvider = get()
        )
    }
}

private val viewModule = module {
    // Resolving this depends on amaliaModule being loaded, since the theme data comes from the
    // registry-backed single.
    factory {
        GameOverlayThemeProvider(
            context = get(),
            themeData = get<AmaliaGameOverlayModule>().themeData
        )
    }

    // Dispatchers are resolved by qualifier, so the two get calls return distinct bindings even
    // though they share a type.
    factory { (config: GameOverlayConfig) ->
        GameOverlayViewModel(
            config = config,
            legacyGameRepository = get(),
            gameConfigFactory = get(),
            gameOverlayTracker = get { parametersOf(config) },
            ioDispatcher = get(AmaliaKoinQualifierUtilKotlin.ioDispatcher),
            mainDispatcher = get(AmaliaKoinQualifierUtilKotlin.mainDispatcher)
        )
    }

    factory {
        ErrorSnackbarVisualsFactory(
            visualsFactory = get(),
            stringProvider = get()
        )
    }

    factory {
        ErrorToastFactory(
            context = get(),
            stringProvider = get()
        )
    }

    // The config must be passed as a parameter, as the view model factory does.
    factory { (config: GameOverlayConfig) ->
        GameOverlayTracker(
            config = config,
            legacyGameTrackingEventFactory = get(),
            legacyGameTrackingDispatcher = get()
        )
    }
}

/**
 * The view module resolves bindings from the other two, so all three should be loaded together.
 */
val gameOverlayModules: List<Module> = listOf(amaliaModule, dataModule, viewModule)
