/*
 * Koin definitions for the games destination's data layer. The registered module and the API
 * client are singles, built once. Everything else is a factory, rebuilt on each lookup. Several
 * entries call small factory classes with the scope and the call's parameters, so values passed at
 * get or inject reach the object built.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.bff.network.client.http.AmaliaBffHttpClientFactory
import nl.garnolin.mcdpg.amalia.destination.games.AmaliaDestinationGamesModule
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameDetailsConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameListItemConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaFeedbackRequestUsecase
import nl.garnolin.mcdpg.amalia.destination.games.tracking.details.GamesDestinationDetailsInteractionTrackingReducer
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesDestinationRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.network.AmaliaGamesDestinationApi
import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.AmaliaGamesDestinationReporting
import nl.garnolin.mcdpg.amalia.destination.games.tracking.bundle.GamesDestinationBundleInteractionTrackingReducer
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.environment.EnvironmentProvider
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * The games BFF client, converters, repository, reporting, feedback request and interaction
 * tracking of the games destination.
 */
val repositoryModule =
    module {
        single {
            // Throws, with a message naming the class, on first resolution if the host never
            // registered AmaliaDestinationGamesModule.
            get<AmaliaModuleRegistry>().get<AmaliaDestinationGamesModule>()
                ?: error("No module registered for ${AmaliaDestinationGamesModule::class}")
        }
        // The BFF client factory builds the HTTP client for the environment's mcGames entry; as a
        // single, it is built only once.
        single { AmaliaGamesDestinationApi(get<AmaliaBffHttpClientFactory>().create(get<EnvironmentProvider>().mcGames)) }
        // ImageConverterFactory receives this scope and the ParametersHolder it, so a caller's
        // parameters reach the converter.
        factory { ImageConverterFactory().invoke(this, it) }
        factoryOf(::GameListItemConverter)
        factory { GameBundleConverterFactory().invoke(this, it) }
        factoryOf(::GameDetailsConverter)
        // Seven positional get() calls, each resolved by the type of the matching constructor
        // parameter.
        factory { AmaliaGamesDestinationRepository(get(), get(), get(), get(), get(), get(), get()) }
        factory { GamePublicationGoneExceptionConverterFactory().invoke(this, it) }
        // factoryOf calls the constructor reference and resolves each argument from Koin on every
        // lookup.
        factoryOf(::AmaliaFeedbackRequestUsecase)
        factoryOf(::GamesDestinationDetailsInteractionTrackingReducer)
        factoryOf(::AmaliaGamesDestinationReporting)
        factoryOf(::GamesDestinationBundleInteractionTrackingReducer)
    }
