/*
 * Koin factory definition for ReportGamesDestinationPlayerLogEventUsecase that pairs a
 * config-specific debug-data use case with a reporting dependency resolved from the scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.ReportGamesDestinationPlayerLogEventUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

public val reportGamesDestinationPlayerLogEventUsecaseDefinition: Scope.(parametersHolder: ParametersHolder) -> ReportGamesDestinationPlayerLogEventUsecase =
    { (config: GamePlayerConfig) ->
        ReportGamesDestinationPlayerLogEventUsecase(
            currentGameWebDebugDataUsecase = get {
                // Passes the caller's config on so the nested CurrentGameWebDebugDataUsecase
                // definition finds it as its first parameter.
                parametersOf(config)
            },
            reporting = get()
        )
    }
