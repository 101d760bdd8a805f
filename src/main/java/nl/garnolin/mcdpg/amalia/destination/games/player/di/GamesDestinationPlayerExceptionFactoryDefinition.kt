/*
 * Koin definition for GamesDestinationPlayerExceptionFactory that combines a caller-supplied
 * GamePlayerConfig with two scope-resolved dependencies.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.player.data.exception.GamesDestinationPlayerExceptionFactory
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * amaliaGamesDestinationPlayerModule is served by the single in amaliaModule, so that module must
 * be loaded as well.
 */
public val gamesDestinationPlayerExceptionFactoryDefinition: Scope.(parametersHolder: ParametersHolder) -> GamesDestinationPlayerExceptionFactory =
    { (config: GamePlayerConfig) ->
        GamesDestinationPlayerExceptionFactory(
            config = config,
            amaliaGamesDestinationPlayerModule = get(),
            gameDeviceIdProvider = get()
        )
    }
