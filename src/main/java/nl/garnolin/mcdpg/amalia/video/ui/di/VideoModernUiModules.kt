/*
 * Declares the Koin dependency graph for the video UI. The video UI module is looked up in the
 * AmaliaModuleRegistry and exposed as a singleton, next to two shared utility singletons.
 * ViewModel factories take caller-supplied parameters and resolve every other dependency from the
 * graph, which must therefore also declare those collaborators.
 */
package nl.garnolin.mcdpg.amalia.video.ui.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerKey
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoViewHolder
import nl.garnolin.mcdpg.amalia.video.ui.AmaliaVideoUiModule
import nl.garnolin.mcdpg.amalia.video.ui.common.controller.DefaultVideoController
import nl.garnolin.mcdpg.amalia.video.ui.common.model.AmaliaRecommendationsConfig
import nl.garnolin.mcdpg.amalia.video.ui.common.model.AmaliaVideoConfig
import nl.garnolin.mcdpg.amalia.video.ui.common.screen.ScreenOnHolder
import nl.garnolin.mcdpg.amalia.video.ui.frame.VideoFrameViewModel
import nl.garnolin.mcdpg.amalia.video.ui.fullscreen.VideoFullscreenActivityManager
import nl.garnolin.mcdpg.amalia.video.ui.fullscreen.VideoFullscreenViewModel
import nl.garnolin.mcdpg.amalia.video.ui.host.VideoHostViewModel
import nl.garnolin.mcdpg.amalia.video.ui.pip.PictureInPictureViewModel

import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin module exposing the [AmaliaVideoUiModule] registered in the [AmaliaModuleRegistry].
 * Fails when no such module has been registered.
 */
val amaliaModule: Module =
    module {
        // Created lazily on first request and cached; besides the error for a missing entry, the
        // cast throws if the registry holds an object of another type.
        single {
            val registry = get<AmaliaModuleRegistry>()
            (registry.get(AmaliaVideoUiModule::class)
                ?: error("No module registered for ${AmaliaVideoUiModule::class}")) as AmaliaVideoUiModule
        }
    }

/**
 * Each holder is a singleton, so every consumer shares the same instance and its state.
 */
val utilityModule: Module =
    module {
        single {
            ScreenOnHolder()
        }
        single {
            VideoFullscreenActivityManager()
        }
    }

/**
 * Koin module declaring ViewModels constructors
 */
val viewModelModule: Module =
    module {
        // Destructured values come from the parameters supplied at injection, in this order; a
        // missing or mistyped parameter fails when the ViewModel is resolved.
        viewModel { (playerKey: AmaliaVideoPlayerKey) ->
            PictureInPictureViewModel(
                playerKey = playerKey,
                coordinator = get(),
            )
        }

        // Each ViewModel gets its own new DefaultVideoController, tagged FRAME.
        viewModel { (config: AmaliaVideoConfig, playerKey: AmaliaVideoPlayerKey) ->
            VideoFrameViewModel(
                coordinator = get(),
                controller = DefaultVideoController(config, AmaliaVideoViewHolder.FRAME),
                playerKey = playerKey,
            )
        }

        // Same shape as the frame factory but tagged FULLSCREEN, so frame and fullscreen
        // ViewModels never share a controller.
        viewModel { (config: AmaliaVideoConfig, playerKey: AmaliaVideoPlayerKey) ->
            VideoFullscreenViewModel(
                coordinator = get(),
                controller = DefaultVideoController(config, AmaliaVideoViewHolder.FULLSCREEN),
                playerKey = playerKey,
            )
        }

        // Only the recommendations config is supplied by the caller; the five other dependencies
        // are resolved from the graph.
        viewModel { (recommendationsConfig: AmaliaRecommendationsConfig) ->
            VideoHostViewModel(
                authGate = get(),
                deviceIdProvider = get(),
                intentResolver = get(),
                recommendationsConfig = recommendationsConfig,
                stringProvider = get(),
                videoRepository = get(),
            )
        }
    }

/**
 * Groups the three modules so they can be loaded together.
 */
val videoUiModules: List<Module> = listOf(amaliaModule, utilityModule, viewModelModule)
