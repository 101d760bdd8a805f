/*
 * A WebView for article content whose loads pass through a SoundCloud handler, which is given
 * reallyLoadUrl to perform them. Its callbacks are delegated to a WebViewCallback object that is
 * also handed to its client. Touch handling keeps parents from intercepting while scrolling is
 * enabled, releases them at content edges, and re-asserts on the next touch.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import android.content.Context
import android.view.MotionEvent
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import nl.pellatix.edition.domain.analytics.cim.CimTrackerConfig

@Suppress(
    "LeakingThis"
)
class ArticleDetailWebViewNativeView(
    context: Context,
    onCloseButtonTapped: (() -> Unit)?,
    private val callbacks: WebViewCallback = WebViewCallbacksImpl()
) : WebView(context), WebViewCallback by callbacks {

    /**
     * Setting true asks ancestors not to intercept touches, and setting false lets them intercept
     * again.
     */
    var scrollEnabled = true
        set(value) {
            field = value
            requestDisallowInterceptTouchEvent(value)
        }

    /**
     * Mirrors the last value passed to requestDisallowInterceptTouchEvent, and the override keeps
     * it current.
     */
    var lastSetDisallowInterceptTouch: Boolean = true

    private val pgWebChromeClient: PgArticleWebChromeClient =
        PgArticleWebChromeClient(context, onCloseButtonTapped)

    /**
     * Receives this view before construction finishes, with reallyLoadUrl as its way to load.
     */
    private val controller: SoundCloudAutoPauseHandler = SoundCloudAutoPauseHandler(
        webView = this,
        setUrl = this::reallyLoadUrl
    )

    init {
        webViewClient = createClient()
        with(settings) {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
            setCacheMode(WebSettings.LOAD_NO_CACHE)
        }

        CimTrackerConfig.configureWebView(this)

        webChromeClient = pgWebChromeClient

        requestDisallowInterceptTouchEvent(scrollEnabled)
    }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
        lastSetDisallowInterceptTouch = disallowIntercept
    }

    fun createClient(): WebViewClient {
        return SimpleWebViewClient(callbacks).apply {
            addDomainSpecificJavaScript(
                javaScript = "javascript:var sheet = window.document.styleSheets[0]; if (sheet) { sheet.insertRule('.sc-button-like, .sc-button-share, .sc-button-download { display: none !important; }', sheet.cssRules.length); }",
                urlContains = "soundcloud.com"
            )
        }
    }

    /**
     * Public loads are routed through the controller. Code that must load directly calls
     * reallyLoadUrl, because calling loadUrl would send the url back to the controller.
     */
    override fun loadUrl(url: String) {
        controller.setContentUrl(url)
    }

    fun reallyLoadUrl(url: String) {
        super.loadUrl(url)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Example: with scrolling enabled, an edge overscroll sets the flag to false. The next
        // touch sees false against true and disallows interception again.
        if (lastSetDisallowInterceptTouch != scrollEnabled) {
            requestDisallowInterceptTouchEvent(scrollEnabled)
        }
        return super.onTouchEvent(event)
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // Releases only when interception is currently disallowed, so the parent can take over the
        // gesture at the content edge.
        if (lastSetDisallowInterceptTouch) {
            requestDisallowInterceptTouchEvent(false)
        }
    }

    /**
     * Always reports itself as a text editor to the input method framework.
     */
    override fun onCheckIsTextEditor(): Boolean {
        return true
    }

}
