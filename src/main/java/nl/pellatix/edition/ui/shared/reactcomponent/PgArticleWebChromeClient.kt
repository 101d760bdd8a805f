/*
 * Handles window requests from a WebView's JavaScript by opening them outside the page.
 * onCreateWindow reads the URL of the focused link and calls openUrl with it. That either shows a
 * dialog holding a new ArticleDetailWebViewNativeView, handed back through the WebViewTransport
 * message, or launches a custom tab. When no link URL is found, the current page URL is opened
 * with an ACTION_VIEW intent; if that is also null, a toast is shown. Closing a window hides the
 * keyboard and invokes onClose.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Message
import android.view.inputmethod.InputMethodManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import be.pellatix.android.news.mobilepa.R

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import nl.pellatix.edition.util.UriHandler
import nl.pellatix.edition.util.extensions.displayHeight
import nl.pellatix.edition.util.extensions.statusBarHeight

import org.jetbrains.anko.alert
import org.jetbrains.anko.customView
import org.jetbrains.anko.linearLayout

class PgArticleWebChromeClient(
    private val context: Context,
    private val onClose: (() -> Unit)?
) : WebChromeClient() {

    override fun onCreateWindow(view: WebView, dialog: Boolean, userGesture: Boolean, resultMsg: Message): Boolean {
        val handler = view.handler
        val message = handler.obtainMessage()
        // requestFocusNodeHref fills the message's data bundle with the focused link's "url". It
        // is null when no link has focus.
        view.requestFocusNodeHref(message)
        val urlString = message.data.getString("url")
        if (urlString == null) {
            return handleFallbackUrl(view.getUrl(), view)
        }
        // Returning true tells the WebView the new window is handled. In the dialog branch, the
        // new WebView is passed back through resultMsg.
        return openUrl(urlString, dialog, resultMsg)
    }

    fun openUrl(urlString: String?, dialog: Boolean, resultMsg: Message): Boolean {
        if (urlString == null) return false
        Tolbaaken.logger?.log("opening url for webview: $urlString  as dialog $dialog", level = TolbaakenLogLevel.Info)

        if (dialog) {
            val webView = buildWebDialog()
            // Sized to the display height minus the status bar, e.g. 2000 − 80 = 1920 px tall.
            webView?.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                context.displayHeight - context.statusBarHeight)
            webView?.loadUrl(urlString)
            (resultMsg.obj as WebView.WebViewTransport).webView = webView
            resultMsg.sendToTarget()
        } else {
            // In this branch resultMsg is not sent, so no WebView is created for the window. The
            // URL opens in a custom tab instead.
            val customTabIntent = UriHandler.getInstance(context).createCustomTabIntent(urlString)
            context.startActivity(customTabIntent)
        }

        return true
    }

    fun handleFallbackUrl(urlFallbackString: String?, view: WebView): Boolean {
        if (urlFallbackString != null) {
            Tolbaaken.logger?.log("Try opening fallback url for webview: $urlFallbackString", level = TolbaakenLogLevel.Info)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(urlFallbackString)
            context.startActivity(intent)
            return true
        } else {
            Toast.makeText(
                view.getContext(),
                R.string.ArticleDetail_webview_loadfail_message,
                Toast.LENGTH_LONG
            ).show()
            Tolbaaken.logger?.log("Webview Url is null, can not open webview click.", level = TolbaakenLogLevel.Error)
            // Returning false tells the WebView that no window was created.
            return false
        }
    }

    override fun onCloseWindow(window: WebView) { // Window will be closed, lets go back.
        super.onCloseWindow(window)
        // Hide the keyboard
        val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the root view's window token, so the keyboard is hidden for the whole window.
        imm.hideSoftInputFromWindow(window.rootView.windowToken, 0)
        onClose?.invoke()
    }

    fun buildWebDialog(): ArticleDetailWebViewNativeView? {
        var webView: ArticleDetailWebViewNativeView? = null

        // Declared before the alert is built so the close callback can refer to it. The callback
        // only reads it when tapped, after show() has assigned it.
        var dialog: DialogInterface? = null

        dialog = context.alert {
            customView {
                linearLayout {
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    webView = ArticleDetailWebViewNativeView(context, onCloseButtonTapped = { dialog?.dismiss() }).also {
                        addView(it)
                    }
                }
            }
        }.show()

        // Null if the customView block did not create the view.
        return webView
    }
}
