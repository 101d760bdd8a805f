/*
 * Routes a page's requests for new windows. onCreateWindow reads the URL of the link that asked
 * for the window. If the request is a dialog, it loads that URL into a web view shown in an alert
 * dialog and hands the view back through the result message. Otherwise it opens the URL as a
 * custom tab intent. onCloseWindow hides the soft keyboard and then calls the optional onClose
 * callback.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Message
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import nl.pellatix.edition.util.UriHandler
import nl.pellatix.edition.util.extensions.displayHeight
import nl.pellatix.edition.util.extensions.statusBarHeight
import org.jetbrains.anko.alert
import org.jetbrains.anko.customView
import org.jetbrains.anko.linearLayout

class PGWebChromeClient(private val context: Context, private val onClose: (() -> Unit)?) : WebChromeClient() {

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        // Ask the WebView for the URL of the link that requested the new window
        val newView = view.handler.obtainMessage()
        view.requestFocusNodeHref(newView)
        // Returning false when the message carries no URL tells the WebView that no new window was
        // created.
        val url = newView.data.getString("url") ?: return false
        val uri = Uri.parse(url)


        if (isDialog) {
            val dialogWebView = buildWebDialog()
            dialogWebView?.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.displayHeight - context.statusBarHeight)
            dialogWebView?.loadUrl(uri.toString())
            // The transport's web view must be set before sendToTarget, because sending the
            // message is what delivers the new window to the requesting WebView.
            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = dialogWebView
            resultMsg.sendToTarget()
        } else {
            val newWebTab = UriHandler.getInstance(context).createCustomTabIntent(uri.toString())
            context.startActivity(newWebTab)
            }
            // Both branches report true, so the request counts as handled even when the URL went
            // to a custom tab.
            return true
        }

    override fun onCloseWindow(window: WebView) {
        super.onCloseWindow(window)
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.rootView.windowToken, 0)

        onClose?.invoke()
    }

    fun buildWebDialog(): PGWebViewNativeView? {
        var webView: DialogWebView? = null
        var dialogTakeOver: DialogInterface? = null
        // dialogTakeOver is declared before the builder so the close lambda can capture it. It is
        // assigned only once show() returns, and the safe call makes a close before that do
        // nothing.
        dialogTakeOver = context.alert { customView { linearLayout { layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); webView = DialogWebView(context) { dialogTakeOver?.dismiss() }; addView(webView) } }}.show()
        return webView
    }
}
