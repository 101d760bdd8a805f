/*
 * Declares the Koin bindings of the podcast embeds. One binding is this module's own instance,
 * taken from the SDK's registry. The others are the two embed view models, each built from the id
 * or slug the caller passes as a parameter plus injected dependencies.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.player.audio.playercoordinator.MCDPGAudioPlayerCoordinator
import nl.garnolin.mcdpg.amalia.podcast.ui.AmaliaPodcastUiModule
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.PodcastPlaylistEmbedViewModel
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.model.PodcastPlaylistSlug
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model.PodcastPlaylistItemMapper
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component.PodcastSingleEmbedViewModel
import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Makes the host's registered AmaliaPodcastUiModule instance, with its featureProvider, resolvable
 * through Koin.
 */
private val amaliaModule = module {
    // Throws IllegalStateException on first resolution if the registry holds no instance of this
    // class.
    single<AmaliaPodcastUiModule> {
        get<AmaliaModuleRegistry>().get(AmaliaPodcastUiModule::class)
            ?: error("No module registered for ${AmaliaPodcastUiModule::class}")
    }
}

/** The embeds' view models, one per episode or playlist, with the callers' ids as parameters. */
private val viewModelModule = module {
    // A new item mapper for each injection.
    factory { PodcastPlaylistItemMapper(amaliaSdkSettings = get(), themeModule = get()) }
    // mediaId is the parameter given through parametersOf; the embed composable passes its own
    // mediaId. The player coordinator is the shared object, not a Koin binding, and
    // podcastUiModule resolves through the binding above.
    viewModel { (mediaId: String) ->
        PodcastSingleEmbedViewModel(
            mediaId = mediaId,
            sdkSettings = get(),
            audioAuthGateStarter = get(),
            playerCoordinator = MCDPGAudioPlayerCoordinator,
            playerHistoryKeyProvider = get(),
            playerHistoryRepository = get(),
            podcastBookmarkProvider = get(),
            podcastPlayableMapper = get(),
            podcastRepository = get(),
            stringProvider = get(),
            contentDescriptionFormatter = get(),
            queueHolder = get(),
            podcastUiModule = get(),
            themeModule = get(),
        )
    }
    // The slug has to be passed as a parameter, the same way the single embed passes its mediaId.
    viewModel { (slug: PodcastPlaylistSlug) ->
        PodcastPlaylistEmbedViewModel(
            slug = slug,
            audioAuthGateStarter = get(),
            tracker = get(),
            currentAudioPlayerProvider = get(),
            playerCoordinator = MCDPGAudioPlayerCoordinator,
            playlistRepository = get(),
            playlistItemMapper = get(),
            podcastIntentResolver = get(),
            stringProvider = get(),
            contentDescriptionFormatter = get(),
            queueHolder = get(),
        )
    }
}

/**
 * Both lists must be loaded together: without amaliaModule, the single view model's
 * podcastUiModule cannot resolve.
 */
val podcastUiModules: List<Module> = listOf(amaliaModule, viewModelModule)
