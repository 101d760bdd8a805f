package nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase

import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.AmaliaGamesDestinationReporting

/** Logs an event of the player, with the current game's debug data, for later error reports. */
class ReportGamesDestinationPlayerLogEventUsecase(
    private val currentGameWebDebugDataUsecase: CurrentGameWebDebugDataUsecase,
    private val reporting: AmaliaGamesDestinationReporting,
) {
    operator fun invoke(event: String) {
        reporting.log("$event; ${currentGameWebDebugDataUsecase()}")
    }
}
