package nl.pellatix.edition.ui.shared.reactcomponent

import android.annotation.TargetApi
import android.content.Context
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.view.MotionEvent
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import org.json.JSONObject

import nl.pellatix.edition.domain.analytics.cim.CimTrackerConfig

open class PGWebViewNativeView(context: Context, onClose: () -> Unit) : WebView(context){
    var css: String? = null
    /**
     * Set once the first page finishes and never cleared. The pre-N URL override uses it to keep
     * loads before that point inside the WebView.
     */
    private var loaded = false
    var onReady: () -> Unit = {}
    var onError: () -> Unit = {}
    var onOpenUrl: (String) -> Unit = {}
    var scrollEnabled = true
    private val pgWebChromeClient = PGWebChromeClient(context, onClose)

    init {
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                loaded = true
                // Only CSS set before the page finishes is applied here. Setting css later does
                // not inject it, so callers must call inject themselves.
                css?.let {
                    inject(it)
                }

                onReady()
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                val isPamError = request?.url?.let { it.host == "127.0.0.1" } == true

                if (isPamError) {
                    return // not much we can do here
                } else {
                    onError()
                }
            }

            @TargetApi(VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest
            ): Boolean {
                // Link taps that are not redirects are handed to onOpenUrl and cancelled by
                // returning true. Redirects continue loading in this WebView.
                if (!request.isRedirect) {
                    onOpenUrl(request.url.toString())
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            @Suppress("OverridingDeprecatedMember")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // On N and later the WebResourceRequest overload decides, so this legacy overload
                // only defers.
                if (VERSION.SDK_INT >= VERSION_CODES.N) {
                    return super.shouldOverrideUrlLoading(view, url)
                }

                if (!loaded) {
                    return super.shouldOverrideUrlLoading(view, url)
                }
                onOpenUrl(url)
                return true
            }
        }
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setSupportMultipleWindows(true)
        CimTrackerConfig.configureWebView(this)
        webChromeClient = pgWebChromeClient
    }

    @Suppress("EmptyFunctionBlock")
    override fun onCheckIsTextEditor(): Boolean {
        return true
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // While scrollEnabled is true, parent views are asked not to intercept touches, so this
        // view keeps its scroll gestures.
        requestDisallowInterceptTouchEvent(scrollEnabled)
        return super.onTouchEvent(event)
    }

    fun inject(css: String) {
        Tolbaaken.logger?.log("Injecting css for webView to: $css", level = TolbaakenLogLevel.Debug)
        // JSONObject.quote turns the CSS into an escaped JS string literal. Each call adds another
        // style element, so repeated calls stack rather than replace.
        evaluateJavascript(
            """
          var style = document.createElement('style');
          style.innerHTML = ${JSONObject.quote(css)};
          document.head.appendChild(style);
        """,
            null
        )
    }
}
