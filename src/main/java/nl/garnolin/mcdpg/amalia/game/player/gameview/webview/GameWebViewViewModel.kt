/*
 * Holds the game web view's screen state and forwards web view lifecycle and game event callbacks
 * to the page monitor. The view layer calls onGameWebViewCreated when the view exists,
 * onGameWebPageLoaded once its page finishes, and the event hooks for each message sent or
 * received. State starts as loading and becomes Error only on a load timeout reported by the
 * monitor. It is Compose state, so the UI recomposes on each change.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview

import android.webkit.WebView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.ReceivableGameEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.TransmittableGameEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.GameWebPageMonitor
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.GameWebPageMonitorException
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.GameWebPageTimeoutException

internal class GameWebViewViewModel(
    private val config: AmaliaGameConfig,
    private val gameWebPageMonitor: GameWebPageMonitor,
    private val mainDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Ready with isLoadingGame true means a load is in progress and false means the page has
     * loaded. Error carries the id of the monitor exception that caused it.
     */
    sealed interface ViewState {
        data class Ready(val isLoadingGame: Boolean) : ViewState
        data class Error(val errorCode: String) : ViewState
    }

    /**
     * Each assignment triggers recomposition of the readers, and only this class can write it.
     */
    var state: ViewState by mutableStateOf(ViewState.Ready(isLoadingGame = true))
        private set

    fun onGameWebViewCreated(
        webView: WebView,
        onError: (GameWebPageMonitorException) -> Unit
    ) {
        // The monitor gets viewModelScope, so coroutines it launches there are cancelled when this
        // ViewModel is cleared.
        gameWebPageMonitor.monitorOnGameWebViewCreated(
            config = config,
            webView = webView,
            scope = viewModelScope,
        ) { error: GameWebPageMonitorException ->
            // Only a page load timeout switches the view to the error page
            if (error.cause is GameWebPageTimeoutException) {
                state = ViewState.Error(error.id)
            }
            // Every error is still passed to the caller's onError, whether or not it is a timeout.
            onError(error)
        }
        // This runs after the monitor is registered, so a new web view replaces an earlier Error
        // state with loading. An error reported later still overrides it.
        state = ViewState.Ready(isLoadingGame = true)
    }

    fun onGameWebPageLoaded(
        webView: WebView,
        onError: (GameWebPageMonitorException) -> Unit
    ) {
        // Monitoring runs in a coroutine on mainDispatcher, and launch returns at once without
        // waiting for it.
        viewModelScope.launch(mainDispatcher) {
            gameWebPageMonitor.monitorOnGameWebPageLoaded(
                monitorSettings = config.monitorSettings,
                webView = webView,
                onError = onError
            )
        }
        // This is set immediately rather than when monitoring finishes, so loading ends as soon as
        // the page reports it is loaded.
        state = ViewState.Ready(isLoadingGame = false)
    }

    fun onPgsdkEventSent(event: TransmittableGameEvent) {
        // Events are passed in their toString form, so what the monitor records depends on each
        // event type's toString.
        gameWebPageMonitor.monitorPgsdkEventSent(payload = event.toString())
    }

    fun onPgsdkEventReceived(event: ReceivableGameEvent) {
        gameWebPageMonitor.monitorPgsdkEventReceived(payload = event.toString())
    }

    fun onRetry() {
        // This only sets the state back to loading. It neither reloads the page nor calls the
        // monitor.
        state = ViewState.Ready(isLoadingGame = true)
    }
}
