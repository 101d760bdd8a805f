package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier

import android.webkit.WebView
import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.result.WebViewVerifierResult
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/** A check of a loaded game page, run on the main thread; a problem it finds is a Failure. */
interface WebViewVerifier {
    suspend fun verify(webView: WebView, settings: AmaliaGameConfig.MonitorSettings): AmaliaResult<WebViewVerifierResult>
}
