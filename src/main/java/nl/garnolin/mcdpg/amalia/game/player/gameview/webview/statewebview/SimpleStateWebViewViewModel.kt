package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.statewebview

import android.webkit.WebView
import androidx.lifecycle.ViewModel

/**
 * Keeps a web view and its page across recompositions and configuration changes; a URL is loaded
 * only when it differs from the one loaded last.
 */
class SimpleStateWebViewViewModel : ViewModel() {
    var webView: WebView? = null
    private var loadedUrl: String? = null

    fun loadUrl(url: String) {
        val view = webView ?: return
        if (url != loadedUrl) {
            loadedUrl = url
            view.loadUrl(url)
        }
    }

    override fun onCleared() {
        webView?.destroy()
        webView = null
    }
}
