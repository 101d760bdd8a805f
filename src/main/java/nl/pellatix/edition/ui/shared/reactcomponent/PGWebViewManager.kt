/*
 * Exposes a native web view to React Native under the name PGWebView. createViewInstance builds a
 * PGWebViewNativeView that fills its parent, and the source, scrollEnabled and css props are
 * copied onto it. addEventEmitters replaces the view's onReady, onError and onOpenUrl callbacks
 * with lambdas that send events to JavaScript for that view's id.
 * getExportedCustomBubblingEventTypeConstants maps those event names to the JavaScript handler
 * props onReady, onReceiveError and onOpenUrl.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import android.webkit.CookieManager
import android.widget.LinearLayout
import androidx.annotation.Keep
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.MapBuilder.builder
import com.facebook.react.common.MapBuilder.of
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import com.q42.tolbaaken.TolbaakenLogger

class PGWebViewManager : SimpleViewManager<PGWebViewNativeView>() {
    override fun createViewInstance(reactContext: ThemedReactContext): PGWebViewNativeView {
        return PGWebViewNativeView(reactContext, {})
            .apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            }
    }

    override fun getName(): String {
        return "PGWebView"
    }

    @Keep
    @ReactProp(name = "source")
    fun setUrl(view: PGWebViewNativeView, data: ReadableMap) {
        // Reset the Spotify cookie before loading new content
        removeSpotifyCookie()
        // A url key wins over html. If url is present but null, nothing loads and html is not
        // tried. Having neither key counts as an error.
        when  {
            data.hasKey("url") -> data.getString("url")?.let { view.loadUrl(it) }
            data.hasKey("html") -> {
                val html = data.getString("html")
                val baseUrl = data.getString("baseUrl")
                html?.let {
                    // baseUrl is passed both as the base for relative links and as the history
                    // URL. A null html value loads nothing.
                    view.loadDataWithBaseURL(
                        baseUrl,
                        it,
                        "text/html",
                        "UTF-8",
                        baseUrl
                    )
                }
            }
            else -> {
                // The error is logged only when a logger is set, but onError fires either way.
                val error = IllegalArgumentException("Loaded webview without providing arguments.")
                val logger: TolbaakenLogger? = Tolbaaken.logger
                if (logger != null) {
                    Tolbaaken.log(logger, null, Unit, error, TolbaakenLogLevel.Error)
                }
                view.onError.invoke()
            }
        }
    }

    @Keep
    @ReactProp( name = "scrollEnabled")
    fun setScrollable(view: PGWebViewNativeView, scrollEnabled: Boolean) {
        val logger: TolbaakenLogger? = Tolbaaken.logger
        if (logger != null) {
            Tolbaaken.log(logger, null, "Setting scroll for webView to: $scrollEnabled", null, TolbaakenLogLevel.Debug)
        }
        view.scrollEnabled = scrollEnabled
    }

    @Keep
    @ReactProp( name = "css")
    fun setCss(view: PGWebViewNativeView, css: String?) {
        val logger: TolbaakenLogger? = Tolbaaken.logger
        if (logger != null) {
            Tolbaaken.log(logger, null, "Setting css for webView to: $css", null, TolbaakenLogLevel.Debug)
        }
        view.css = css
    }

    /**
     * Each entry maps a native event name to the JavaScript prop that receives it in the bubbling
     * phase.
     */
    override fun getExportedCustomBubblingEventTypeConstants(): Map<String, Any> {
        return builder<String, Any>()
            .put(
                READY_EVENT_NAME,
                of("phasedRegistrationNames", of("bubbled", "onReady"))
            )
            .put(
                ERROR_EVENT_NAME,
                of("phasedRegistrationNames", of("bubbled", "onReceiveError"))
            )
            .put(
                OPEN_URL_EVENT_NAME,
                of("phasedRegistrationNames", of("bubbled", "onOpenUrl"))
            )
            .build()
    }

    /**
     * Events are addressed by view.id. Ready and error events carry no payload, while an opened
     * URL is sent as a map with a single url entry.
     */
    override fun addEventEmitters(reactContext: ThemedReactContext, view: PGWebViewNativeView) {
        super.addEventEmitters(reactContext, view)
        view.onReady = {
            reactContext.getJSModule(RCTEventEmitter::class.java)
                .receiveEvent(view.id, READY_EVENT_NAME, null)
        }
        view.onError = {
            reactContext.getJSModule(RCTEventEmitter::class.java)
                .receiveEvent(view.id, ERROR_EVENT_NAME, null)
        }
        view.onOpenUrl = { url ->
            val event = Arguments.createMap().apply {
                putString("url", url)
            }
            reactContext.getJSModule(RCTEventEmitter::class.java)
                .receiveEvent(view.id, OPEN_URL_EVENT_NAME, event)
        }
    }

    /**
     * Setting is_spotified to an empty value for the .spotify.com domain overwrites whatever value
     * the cookie had before each new source is loaded.
     */
    private fun removeSpotifyCookie() {
        val cookieManager = CookieManager.getInstance()
        val url = ".spotify.com"
        cookieManager.setCookie(url, "is_spotified=")
    }
}
