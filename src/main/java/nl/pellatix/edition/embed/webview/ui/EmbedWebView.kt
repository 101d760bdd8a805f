package nl.pellatix.edition.embed.webview.ui

import android.annotation.SuppressLint
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * An embed's HTML (a post, video or widget of another site) in a web view; a link tapped inside it
 * goes to [onLinkClick] instead of opening in the web view.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun EmbedWebView(
    content: String,
    modifier: Modifier = Modifier,
    onLinkClick: (String) -> Unit,
) {
    val currentOnLinkClick = rememberUpdatedState(onLinkClick)
    AndroidView(
        modifier = modifier.fillMaxWidth(),
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        // Loads without a tap go on in the embed's frames; the page itself stays.
                        if (!request.hasGesture()) return request.isForMainFrame
                        currentOnLinkClick.value(request.url.toString())
                        return true
                    }
                }
                tag = content
                loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
            }
        },
        update = { webView ->
            if (webView.tag != content) {
                webView.tag = content
                webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
            }
        },
    )
}
