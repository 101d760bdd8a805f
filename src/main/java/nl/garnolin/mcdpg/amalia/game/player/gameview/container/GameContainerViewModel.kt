/*
 * Decides which screen the game container shows and reports each step to a tracker built for this
 * game's config. The state starts at a preroll or directly at playing. It moves to playing when
 * the preroll ends, whether it completed or failed. On request it swaps to a midroll and back, and
 * it may end at the completed screen.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.container

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.tracking.GamePlayerTracker
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.AmaliaGameWebViewDebugRepository

/**
 * The game container's steps: a preroll first when the game has one, then the game, with a
 * rewarded midroll when the game asks for one and the game has midrolls, and the completed screen
 * of a game that has one.
 */
internal class GameContainerViewModel(
    private val config: AmaliaGameConfig,
    trackerFactory: GamePlayerTracker.Factory,
    debugRepository: AmaliaGameWebViewDebugRepository,
) : ViewModel() {
    private val tracker = trackerFactory.create(config)

    /**
     * Example: a config with preroll false starts at Playing, so no preroll callbacks are
     * expected.
     */
    var state: GameContainerState by mutableStateOf(
        if (config.ads.preroll) GameContainerState.Inactive.Preroll() else GameContainerState.Active.Playing,
    )
        private set

    init {
        debugRepository.initConfig(config)
    }

    fun onPrerollStarted() = tracker.onPrerollStarted()

    fun onPrerollCompleted() {
        tracker.onPrerollEnded(completed = true)
        state = GameContainerState.Active.Playing
    }

    /**
     * As with completion, an error still leads to Playing; only the tracked completed flag
     * differs.
     */
    fun onPrerollError() {
        tracker.onPrerollEnded(completed = false)
        state = GameContainerState.Active.Playing
    }

    fun onGameLoaded() = tracker.onGameLoaded()

    fun onInGameCompleted() {
        tracker.onGameCompleted()
        // Without completed screen data, the state stays where it is and only the tracking
        // happens.
        config.completedSuccess?.let { state = GameContainerState.Active.LegacyCompleted(it) }
    }

    fun onGameShare() = tracker.onShare()

    fun onMidrollRequested() {
        // Ignored when the game has no midrolls or when a midroll or another screen is already
        // showing, so repeated requests start only one midroll.
        if (config.ads.midroll && state == GameContainerState.Active.Playing) state = GameContainerState.Active.Midroll()
    }

    fun onMidrollStarted() = tracker.onMidrollStarted()

    fun onMidrollCompleted() {
        tracker.onMidrollEnded(rewarded = true)
        state = GameContainerState.Active.Playing
    }

    fun onMidrollError() {
        tracker.onMidrollEnded(rewarded = false)
        state = GameContainerState.Active.Playing
    }

    /**
     * Stops the heartbeat so it does not outlive the container.
     */
    override fun onCleared() = tracker.release()
}
