/*
 * Holds the host's view state, keeping the last error result from the game player until the UI
 * consumes it.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.player

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory.AmaliaGamesDestinationPlayerResult

class GamePlayerHostViewModel : ViewModel() {

    var viewState: GamePlayerHostViewState by mutableStateOf(GamePlayerHostViewState())

    fun onErrorConsumed(error: AmaliaGamesDestinationPlayerResult.Error) {
        // Ignores a consume call for an error that has since been replaced by a different one.
        if (viewState.error != error) return

        viewState = viewState.copy(error = null)
    }

    fun onResultReceived(result: AmaliaGamesDestinationPlayerResult) {
        // Success leaves the state unchanged, and so does any result that is not an Error.
        if (result is AmaliaGamesDestinationPlayerResult.Success) return

        if (result is AmaliaGamesDestinationPlayerResult.Error) {
            viewState = viewState.copy(error = result)
        }
    }
}
