/*
 * Assembles the Koin modules for the games destination player: one exposes the player module held
 * by the registry, one holds data-layer factories, and one is filled by viewModuleBody. Every
 * entry in dataModule is a factory, so each resolution builds a new instance. The five lambda
 * definitions also need a GamePlayerConfig passed as an injection parameter.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.player.AmaliaDestinationGamesPlayerModule
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import nl.garnolin.mcdpg.amalia.destination.games.player.data.GameDeviceIdProvider
import nl.garnolin.mcdpg.amalia.destination.games.player.data.converter.GameConfigLogConverter
import nl.garnolin.mcdpg.amalia.destination.games.player.data.converter.GamePublicationProgressConverter
import nl.garnolin.mcdpg.amalia.destination.games.player.data.converter.GamePublicationResultConverter
import nl.garnolin.mcdpg.amalia.destination.games.player.data.converter.GameScreenStuckPayloadConverter
import nl.garnolin.mcdpg.amalia.destination.games.player.data.repository.GamePublicationProgressRepository
import nl.garnolin.mcdpg.amalia.destination.games.player.data.repository.GamePublicationResultRepository
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.ClearPlayerStateUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.MarkRecentlyPlayedUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.UpdatePlayerStateUsecase

// Exposes the AmaliaDestinationGamesPlayerModule registered in the AmaliaModuleRegistry
private val amaliaModule: Module =
    module {
        // Built once on first request and then cached, so an unregistered module fails at that
        // first lookup rather than when the module is loaded.
        single {
            val module = get<AmaliaModuleRegistry>().get(AmaliaDestinationGamesPlayerModule::class)
                ?: error("No module registered for ${AmaliaDestinationGamesPlayerModule::class}")
            // Narrows the registry's result to AmaliaDestinationGamesPlayerModule; an entry of
            // another type fails here with a cast error.
            module as AmaliaDestinationGamesPlayerModule
        }
    }

// Data module providing the player's use cases and data providers
private val dataModule: Module =
    module {
        // These five definitions destructure a GamePlayerConfig parameter. The three report use
        // cases forward it when they resolve CurrentGameWebDebugDataUsecase, so the config reaches
        // the nested definition too.
        factory(definition = gamesDestinationPlayerExceptionFactoryDefinition)
        factory(definition = currentGameWebDebugDataUsecaseDefinition)
        factory(definition = reportGamesDestinationPlayerExceptionUsecaseDefinition)
        factory(definition = reportGamesDestinationPlayerLogEventUsecaseDefinition)
        factory(definition = reportScreenStuckUsecaseDefinition)
        // factoryOf fills each constructor argument with get(), so every argument type must be
        // resolvable from the loaded modules.
        factoryOf(::GameDeviceIdProvider)
        factoryOf(::GameConfigLogConverter)
        factoryOf(::GameScreenStuckPayloadConverter)
        factoryOf(::MarkRecentlyPlayedUsecase)
        factoryOf(::UpdatePlayerStateUsecase)
        factoryOf(::ClearPlayerStateUsecase)
        factoryOf(::GamePublicationResultRepository)
        factoryOf(::GamePublicationResultConverter)
        factoryOf(::GamePublicationProgressRepository)
        factoryOf(::GamePublicationProgressConverter)
    }

private val viewModule: Module =
    module {
        viewModuleBody(this)
    }

/**
 * Load all three modules together, because dataModule's exception factory resolves the single
 * declared in amaliaModule.
 */
public val gamesDestinationPlayerModules: List<Module> =
    listOf(
        amaliaModule,
        dataModule,
        viewModule
    )
