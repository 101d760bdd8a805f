/*
 * Builds a CurrentGameWebDebugDataUsecase in Koin from a caller-supplied GamePlayerConfig and two
 * collaborators resolved from the scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.CurrentGameWebDebugDataUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The config is read from the first injection parameter, so whoever resolves this type must pass
 * parametersOf(config).
 */
public val currentGameWebDebugDataUsecaseDefinition: Scope.(parametersHolder: ParametersHolder) -> CurrentGameWebDebugDataUsecase =
    { (config: GamePlayerConfig) ->
        CurrentGameWebDebugDataUsecase(
            config = config,
            amaliaGameWebViewDebugRepository = get(),
            gameConfigLogConverter = get()
        )
    }
