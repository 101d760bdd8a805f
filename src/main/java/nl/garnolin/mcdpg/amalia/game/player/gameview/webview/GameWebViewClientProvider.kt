package nl.garnolin.mcdpg.amalia.game.player.gameview.webview

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

/**
 * The clients of a game's web view: page loads of the main frame are reported once finished. A
 * debug SDK lets the page be inspected.
 */
class GameWebViewClientProvider(
    private val gameJavascriptProvider: GameJavascriptProvider,
    private val amaliaSdkSettings: AmaliaSdkSettings,
) {
    val webChromeClient: WebChromeClient = WebChromeClient()

    fun getWebViewClient(onPageLoaded: (WebView) -> Unit): WebViewClient {
        WebView.setWebContentsDebuggingEnabled(amaliaSdkSettings.debug)
        return object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                onPageLoaded(view)
            }
        }
    }
}
