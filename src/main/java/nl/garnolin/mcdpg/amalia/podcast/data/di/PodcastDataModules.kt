/*
 * Declares the Koin bindings of the podcast data layer, exposed as podcastDataModules.
 */
package nl.garnolin.mcdpg.amalia.podcast.data.di

import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import nl.garnolin.mcdpg.amalia.podcast.data.api.PodcastDataApi
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntentResolver
import nl.garnolin.mcdpg.amalia.podcast.data.repository.AmaliaPodcastMapper
import nl.garnolin.mcdpg.amalia.podcast.data.repository.AmaliaPodcastRepository
import nl.garnolin.mcdpg.amalia.podcast.data.usecase.AmaliaFilterPodcastsUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

private val dataModule = module {
    // The API gets the HTTP client bound under the mcWorldHttpClient qualifier, so requests use
    // that client's base URL.
    factory { PodcastDataApi(get(AmaliaKoinQualifierNetwork.mcWorldHttpClient)) }
    factory { AmaliaPodcastMapper() }
    factory { AmaliaFilterPodcastsUseCase() }
    // Single, so the playlist cache is shared.
    single {
        // Only api, filterPodcasts and mapper are bound here; the other arguments must come from
        // other modules' Koin bindings, or resolution fails.
        AmaliaPodcastRepository(
            api = get(),
            getHistory = get(),
            filterPodcasts = get(),
            playerHistoryRepository = get(),
            playerHistoryKeyProvider = get(),
            audioItemRepository = get(),
            mapper = get(),
        )
    }
    // A new resolver for each injection, each given the one shared repository.
    factory { AmaliaPodcastIntentResolver(get()) }
}

val podcastDataModules: List<Module> = listOf(dataModule)
