/*
 * Turns container callbacks into named tracking events for the host callback, each tagged with the
 * game's id and session id. A repeating task sends a heartbeat event every 30 seconds, from game
 * load until completion or release.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.tracking

import kotlin.time.Duration.Companion.seconds
import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.util.kotlin.delaytask.AmaliaDelayedLoopableTask

/**
 * Turns what happens in a game's container into tracking events: ads, load, completion, share,
 * and a heartbeat while the game is played.
 */
class GamePlayerTracker(
    private val config: AmaliaGameConfig,
    private val onTrackEvent: (AmaliaTrackingEvent) -> Unit,
    tickerWithEventsFactory: AmaliaDelayedLoopableTask.Factory,
) {
    private val heartbeat = tickerWithEventsFactory.create(HEARTBEAT_INTERVAL) { track("game_heartbeat") }

    fun onPrerollStarted() = track("preroll_start")
    fun onPrerollEnded(completed: Boolean) = track("preroll_end", "completed" to completed)
    fun onMidrollStarted() = track("midroll_start")
    fun onMidrollEnded(rewarded: Boolean) = track("midroll_end", "rewarded" to rewarded)
    fun onShare() = track("game_share")

    fun onGameLoaded() {
        track("game_loaded")
        heartbeat.start()
    }

    fun onGameCompleted() {
        track("game_completed")
        // Stopping here means no heartbeat follows the completed event.
        heartbeat.stop()
    }

    fun release() = heartbeat.stop()

    private fun track(name: String, vararg params: Pair<String, Any?>) {
        // Example: onMidrollEnded(false) sends "midroll_end" with gameId, sessionId and rewarded
        // false. A param named gameId or sessionId would replace the tagged value, because later
        // pairs win in mapOf.
        onTrackEvent(AmaliaTrackingEvent(name, mapOf("gameId" to config.meta.id, "sessionId" to config.sessionId, *params)))
    }

    class Factory(
        private val onTrackEvent: Function1<*, *>,
        private val tickerWithEventsFactory: AmaliaDelayedLoopableTask.Factory,
    ) {
        /**
         * The host callback is held untyped and cast here to take tracking events.
         */
        @Suppress("UNCHECKED_CAST")
        fun create(config: AmaliaGameConfig): GamePlayerTracker =
            GamePlayerTracker(config, onTrackEvent as (AmaliaTrackingEvent) -> Unit, tickerWithEventsFactory)
    }

    private companion object {
        val HEARTBEAT_INTERVAL = 30.seconds
    }
}
