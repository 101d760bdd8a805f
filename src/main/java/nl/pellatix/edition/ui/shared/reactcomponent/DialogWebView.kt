/*
 * A web view for dialogs that keeps every link inside itself. Because this init block runs after
 * the parent constructor, its client replaces any client the parent set.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class DialogWebView(context: Context, onClose: () -> Unit) : PGWebViewNativeView(context, onClose) {

    init {
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return false // Let the WebView load every URL itself
            }
        }
    }
}
