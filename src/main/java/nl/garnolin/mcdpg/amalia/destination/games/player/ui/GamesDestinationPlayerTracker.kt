/*
 * Turns page and game events into tracking events for the dispatcher, plus a log line for the
 * error reports. Each public method ends in track, which merges the event's parameters with the
 * config's start params, publication id and session id. It dispatches at once and logs in the
 * background. The Factory holds everything except the scope, so the owner supplies its own scope
 * for the logging.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.ReportGamesDestinationPlayerLogEventUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.tracking.AmaliaTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.game.destination.AmaliaGameDestinationPlayerTrackingEventFactory

/**
 * Sends the player page's and the game's events to the host, with the publication and session,
 * and logs each one for the error reports.
 */
class GamesDestinationPlayerTracker private constructor(
    private val config: GamePlayerConfig,
    private val factory: AmaliaGameDestinationPlayerTrackingEventFactory,
    private val logger: ReportGamesDestinationPlayerLogEventUsecase,
    private val logDispatcher: CoroutineDispatcher,
    private val dispatcher: AmaliaTrackingDispatcher,
    private val scope: CoroutineScope,
) {
    fun onOpen() = track("player_open")

    fun onClose() = track("player_close")

    fun onShare() = track("player_share")

    fun onGameLoaded() = track("player_game_loaded")

    fun onTrackGamePlayer(event: AmaliaTrackingEvent) = track(event.name, event.params)

    /**
     * Later maps win on key clashes: start params override event params, and the config's
     * publicationId and sessionId override both.
     */
    private fun track(name: String, params: Map<String, Any?> = emptyMap()) {
        dispatcher.dispatch(
            factory.create(name, params + config.startParams + ("publicationId" to config.publicationId) + ("sessionId" to config.sessionId)),
        )
        // Logging runs on logDispatcher in the given scope, so it stops when that scope is
        // cancelled. The dispatch above is called on the caller's thread.
        scope.launch(logDispatcher) { logger("tracked $name") }
    }

    /** Makes the tracker of a player page, which logs in the page's scope. */
    class Factory(
        private val config: GamePlayerConfig,
        private val factory: AmaliaGameDestinationPlayerTrackingEventFactory,
        private val logger: ReportGamesDestinationPlayerLogEventUsecase,
        private val logDispatcher: CoroutineDispatcher,
        private val dispatcher: AmaliaTrackingDispatcher,
    ) {
        fun create(scope: CoroutineScope) = GamesDestinationPlayerTracker(config, factory, logger, logDispatcher, dispatcher, scope)
    }
}
