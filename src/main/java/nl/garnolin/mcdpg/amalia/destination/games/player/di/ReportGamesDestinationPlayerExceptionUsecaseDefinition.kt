/*
 * Koin factory definition for ReportGamesDestinationPlayerExceptionUsecase that pairs a
 * config-specific debug-data use case with a reporting dependency resolved from the scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.ReportGamesDestinationPlayerExceptionUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

public val reportGamesDestinationPlayerExceptionUsecaseDefinition: Scope.(parametersHolder: ParametersHolder) -> ReportGamesDestinationPlayerExceptionUsecase =
    { (config: GamePlayerConfig) ->
        ReportGamesDestinationPlayerExceptionUsecase(
            currentGameWebDebugDataUsecase = get {
                // Forwards the same config so the nested definition can destructure it; without
                // parametersOf it would receive no parameter.
                parametersOf(config)
            },
            reporting = get()
        )
    }
