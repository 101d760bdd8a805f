/*
 * Flattens the web view debug state into one readable line. Each stage that is still loading gets
 * short fixed text instead of the fields it does not have yet.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.data.converter

import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.AmaliaGameWebViewDebugData
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.AmaliaGameWebViewDebugState

/** Writes what is known of the current game's page as one line for the error reports. */
class GameConfigLogConverter {
    /**
     * A ready state reads like "game id (url), session s, page loading, sent …, received …". Once
     * the web view is ready, the page part grows to hold both urls and the storage and screenshot
     * statuses.
     */
    fun convert(state: AmaliaGameWebViewDebugState): String = when (state) {
        AmaliaGameWebViewDebugState.Loading -> "game: not loaded"
        is AmaliaGameWebViewDebugState.Ready -> with(state.data) {
            val page = when (val webView = webViewState) {
                AmaliaGameWebViewDebugData.WebViewState.Loading -> "page loading"
                is AmaliaGameWebViewDebugData.WebViewState.Ready ->
                    "page ${webView.staticData.currentUrl} (from ${webView.staticData.originalUrl}), " +
                        "local storage ${webView.localStorageStatus}, screenshots ${webView.screenshotVerifyStatus}"
            }
            "game ${config.meta.id} (${config.meta.url}), session ${config.sessionId}, $page, " +
                "sent ${pgsdkEvents.sentEvents}, received ${pgsdkEvents.receivedEvents}"
        }
    }
}
