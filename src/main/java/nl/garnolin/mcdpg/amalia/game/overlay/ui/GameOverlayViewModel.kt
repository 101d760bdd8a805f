/*
 * Holds the overlay's screen state as Compose state. viewState moves from Loading to Ready once
 * the game is fetched again by id and turned into a player config. Errors from that load, or
 * reported by the player, stay in error until the UI consumes them. Creating the view model starts
 * a load and tracks the open; close, share and player events only go to the tracker.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.garnolin.mcdpg.amalia.game.data.repository.LegacyGameRepository
import nl.garnolin.mcdpg.amalia.game.overlay.data.AmaliaGameConfigFactory
import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.GameOverlayConfig
import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.tracking.AmaliaTrackingEvent

/**
 * Loads the overlay's game and makes its player config; an error of the load or of the game is
 * shown until consumed, and a retry loads again.
 */
class GameOverlayViewModel(
    private val config: GameOverlayConfig,
    private val legacyGameRepository: LegacyGameRepository,
    private val gameConfigFactory: AmaliaGameConfigFactory,
    private val gameOverlayTracker: GameOverlayTracker,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
) : ViewModel() {

    sealed interface ViewState {
        data object Loading : ViewState
        data class Ready(val config: AmaliaGameConfig) : ViewState
    }

    var viewState: ViewState by mutableStateOf(ViewState.Loading)
        private set

    var error: Throwable? by mutableStateOf(null)
        private set

    init {
        refresh()
        gameOverlayTracker.onOpen()
    }

    /**
     * Resets to Loading first. On failure viewState stays Loading and only error is set, so a
     * retry calls this again.
     */
    fun refresh() {
        viewState = ViewState.Loading
        viewModelScope.launch(mainDispatcher) {
            try {
                val game = withContext(ioDispatcher) { legacyGameRepository.getGame(config.gameId) }
                viewState = ViewState.Ready(gameConfigFactory.create(game, config))
            } catch (e: Exception) {
                error = e
            }
        }
    }

    /**
     * Values from the player that are not a Throwable are ignored.
     */
    fun onError(error: Any?) {
        if (error is Throwable) this.error = error
    }

    /**
     * Clears only when the same instance is still current, so consuming an older error cannot wipe
     * a newer one set in the meantime.
     */
    fun onErrorConsumed(error: Throwable) {
        if (this.error === error) this.error = null
    }

    fun onTrackGamePlayer(event: AmaliaTrackingEvent) = gameOverlayTracker.onTrackGamePlayer(event)

    fun onClose() = gameOverlayTracker.onClose()

    fun onShare() = gameOverlayTracker.onShare()
}
