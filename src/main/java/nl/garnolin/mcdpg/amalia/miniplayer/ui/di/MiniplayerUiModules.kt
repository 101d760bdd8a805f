/*
 * Registers the miniplayer UI's dependencies with Koin. The UI module object comes from the module
 * registry, and a missing entry fails loudly. One state repository, built from the current audio
 * player provider and an IO dispatcher, is shared by every miniplayer view model.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.di

import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.miniplayer.ui.AmaliaMiniplayerUiModule
import nl.garnolin.mcdpg.amalia.miniplayer.ui.repository.MiniplayerStateRepository
import nl.garnolin.mcdpg.amalia.miniplayer.ui.router.MiniplayerMediaRouter
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MiniplayerTheme
import nl.garnolin.mcdpg.amalia.miniplayer.ui.viewmodel.MiniplayerViewModel
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.currentowner.AmaliaCurrentAudioPlayerProvider
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The lookup runs when the singleton is first requested, so a missing registration throws
 * IllegalStateException at that point rather than when modules load.
 */
private val amaliaModule = module {
    single<AmaliaMiniplayerUiModule> {
        get<AmaliaModuleRegistry>()
            .get(AmaliaMiniplayerUiModule::class)
            ?: throw IllegalStateException("No module registered for ${AmaliaMiniplayerUiModule::class}")
    }
}

private val themeFactory = module {
    factory { MiniplayerTheme.Factory(get()) }
}

private val routers = module {
    factory { MiniplayerMediaRouter(get()) }
}

private val repositories = module {
    // Held as a single instance, so each view model observes the same miniplayer state.
    single {
        // The qualifier picks the IO dispatcher, as opposed to the main dispatcher the view model
        // asks for.
        MiniplayerStateRepository(
            currentAudioPlayerHolder = get<AmaliaCurrentAudioPlayerProvider>(),
            ioDispatcher = get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.ioDispatcher),
        )
    }
}

private val viewModels = module {
    // A factory, so every injection builds a fresh view model around the shared repository.
    factory {
        MiniplayerViewModel(
            miniplayerStateRepository = get(),
            audioUiTracker = get(),
            mainDispatcher = get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.mainDispatcher),
        )
    }
}

public val miniplayerUiModules: List<Module> =
    listOf(amaliaModule, themeFactory, routers, repositories, viewModels)
