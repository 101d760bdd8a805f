/*
 * Koin factory definition for ReportScreenStuckUsecase that combines a config-specific debug-data
 * use case with a payload converter, reporting and a stuck-report request state use case from the
 * scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.ReportScreenStuckUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

public val reportScreenStuckUsecaseDefinition: Scope.(parametersHolder: ParametersHolder) -> ReportScreenStuckUsecase =
    { (config: GamePlayerConfig) ->
        ReportScreenStuckUsecase(
            currentGameWebDebugDataUsecase = get {
                // Forwards the config so the nested definition can destructure it as its first
                // injection parameter.
                parametersOf(config)
            },
            payloadConverter = get(),
            reporting = get(),
            stuckReportRequestStateUsecase = get()
        )
    }
