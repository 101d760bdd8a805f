/*
 * Watches a game page through two calls. On web view creation it records the config and starts a
 * load timeout. On page load it cancels that timeout and runs every verifier. Errors from either
 * call go to the caller's onError, and after each call the web view state goes to the debug
 * repository, which also logs the page messages in both directions.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor

import android.webkit.WebView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.AmaliaGameWebViewDebugRepository
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.GameWebViewDebugDataConverter
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.WebViewVerifier
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.result.LocalStorageVerifiedResult
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.result.ScreenshotVerifiedResult
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * Watches a game's page: it must load within the configured time, and once loaded the verifiers
 * check it. What it sees, and the messages to and from the page, go to the debug repository.
 */
internal class GameWebPageMonitor(
    private val verifiers: Set<WebViewVerifier>,
    private val debugRepository: AmaliaGameWebViewDebugRepository,
    private val debugDataConverter: GameWebViewDebugDataConverter,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
) {
    /**
     * The pending load timeout; it is replaced on each creation and cancelled on load.
     */
    private var timeoutJob: Job? = null

    fun monitorOnGameWebViewCreated(
        config: AmaliaGameConfig,
        webView: WebView,
        scope: CoroutineScope,
        onError: (GameWebPageMonitorException) -> Unit,
    ) {
        debugRepository.initConfig(config)
        debugRepository.updateWebViewState(debugDataConverter.from(webView))
        val timeout = config.monitorSettings.pageLoadTimeoutMillis
        // Cancelled first so that a recreated web view does not leave the earlier timer running to
        // fire.
        timeoutJob?.cancel()
        timeoutJob = scope.launch(mainDispatcher) {
            // Example: with the default 30,000 ms, onError gets a timeout error 30 seconds after
            // creation unless the page loads first.
            delay(timeout)
            onError(GameWebPageMonitorException(GameWebPageTimeoutException(timeout)))
        }
    }

    suspend fun monitorOnGameWebPageLoaded(
        monitorSettings: AmaliaGameConfig.MonitorSettings,
        webView: WebView,
        onError: (GameWebPageMonitorException) -> Unit,
    ) {
        timeoutJob?.cancel()
        // The verifiers run in turn, and their results are kept for both the debug state and the
        // errors.
        val results = verifiers.map { it.verify(webView, monitorSettings) }
        debugRepository.updateWebViewState(debugDataConverter.from(webView, results))
        // Each failing verifier yields at most one error: the exception of a failed call, the
        // first exception of a local storage failure, or a screenshot failure's exception. Each
        // error is wrapped and reported on its own.
        results.mapNotNull { result ->
            when (result) {
                is AmaliaResult.Failure -> result.e
                is AmaliaResult.Success -> when (val value = result.value) {
                    is LocalStorageVerifiedResult.Failure -> value.exceptions.firstOrNull()
                    is ScreenshotVerifiedResult.Failure -> value.exception
                    else -> null
                }
            }
        }.forEach { onError(GameWebPageMonitorException(it)) }
    }

    fun monitorPgsdkEventSent(payload: String) = debugRepository.addPgsdkEventSent(payload)

    fun monitorPgsdkEventReceived(payload: String) = debugRepository.addPgsdkEventReceived(payload)
}
