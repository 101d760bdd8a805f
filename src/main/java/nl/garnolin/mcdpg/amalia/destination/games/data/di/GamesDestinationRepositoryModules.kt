package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.bff.network.client.http.AmaliaBffHttpClientFactory
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameListItemConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesDestinationRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.network.AmaliaGamesDestinationApi
import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.AmaliaGamesDestinationReporting
import nl.garnolin.mcdpg.amalia.destination.games.tracking.bundle.GamesDestinationBundleInteractionTrackingReducer
import nl.garnolin.mcdpg.amalia.network.environment.EnvironmentProvider
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * The games BFF client, converters, repository, reporting and interaction tracking of the games
 * destination.
 */
val repositoryModule =
    module {
        single { AmaliaGamesDestinationApi(get<AmaliaBffHttpClientFactory>().create(get<EnvironmentProvider>().mcGames)) }
        factory { ImageConverterFactory().invoke(this, it) }
        factoryOf(::GameListItemConverter)
        factory { GameBundleConverterFactory().invoke(this, it) }
        factory { AmaliaGamesDestinationRepository(get(), get()) }
        factoryOf(::AmaliaGamesDestinationReporting)
        factoryOf(::GamesDestinationBundleInteractionTrackingReducer)
    }
