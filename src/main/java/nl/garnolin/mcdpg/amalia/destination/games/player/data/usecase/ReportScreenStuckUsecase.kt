package nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase

import nl.garnolin.mcdpg.amalia.destination.games.data.datastore.report.GameStuckReportRequestDataStore
import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.AmaliaGamesDestinationReporting
import nl.garnolin.mcdpg.amalia.destination.games.player.data.converter.GameScreenStuckPayloadConverter

/**
 * The user's report of a game screen that seems stuck: sent with the game's debug data. The user
 * may ask not to be asked again.
 */
class ReportScreenStuckUsecase(
    private val currentGameWebDebugDataUsecase: CurrentGameWebDebugDataUsecase,
    private val payloadConverter: GameScreenStuckPayloadConverter,
    private val reporting: AmaliaGamesDestinationReporting,
    private val stuckReportRequestStateUsecase: GameStuckReportRequestDataStore,
) {
    suspend fun shouldAsk(): Boolean = stuckReportRequestStateUsecase.shouldAsk()

    suspend fun stopAsking() = stuckReportRequestStateUsecase.stopAsking()

    suspend operator fun invoke() {
        reporting.reportException(payloadConverter.convert(currentGameWebDebugDataUsecase()))
    }
}
