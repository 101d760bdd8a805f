package nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase

import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.AmaliaGamesDestinationReporting

/** Reports an error of the player with the current game's debug data. */
class ReportGamesDestinationPlayerExceptionUsecase(
    private val currentGameWebDebugDataUsecase: CurrentGameWebDebugDataUsecase,
    private val reporting: AmaliaGamesDestinationReporting,
) {
    suspend operator fun invoke(e: Throwable) {
        reporting.log(currentGameWebDebugDataUsecase())
        reporting.reportException(e)
    }
}
