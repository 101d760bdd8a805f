/*
 * Bridges a native web view into React Native as PGArticleWebView. Props control scrolling and the
 * page source. addEventEmitters wires the view's ready, error and open-URL callbacks so they send
 * events, and the exported constants map those events to the JavaScript props onReady,
 * onReceiveError and onOpenUrl.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import android.webkit.CookieManager
import android.widget.LinearLayout
import androidx.annotation.Keep
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.q42.tolbaaken.Tolbaaken

class ArticleDetailWebViewManager : SimpleViewManager<ArticleDetailWebViewNativeView>() {

    override fun getName() = "PGArticleWebView"

    /**
     * Views are created without a close-button callback and fill their parent in both directions.
     */
    override fun createViewInstance(reactContext: ThemedReactContext) =
        ArticleDetailWebViewNativeView(reactContext, null).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        }

    @ReactProp(name = "scrollEnabled")
    @Keep
    fun setScrollable(view: ArticleDetailWebViewNativeView, scrollEnabled: Boolean) {
        Tolbaaken.d("Setting scroll for webView to: $scrollEnabled")
        // Assigning through the view's setter also asks parent views to stop or resume
        // intercepting touches.
        view.scrollEnabled = scrollEnabled
    }

    @ReactProp(name = "source")
    @Keep
    fun setUrl(view: ArticleDetailWebViewNativeView, data: ReadableMap) {
        // This cookie is overwritten before every source change, whichever branch follows.
        removeSpotifyCookie()
        // "url" wins when both keys exist, and a present key holding null loads nothing and
        // reports no error. For html, baseUrl may be null and serves as both base URL and history
        // URL.
        when {
            data.hasKey("url") -> data.getString("url")?.let { view.loadUrl(it) }
            data.hasKey("html") -> {
                val htmlContent: String? = data.getString("html")
                val baseUrl: String? = data.getString("baseUrl")
                if (htmlContent != null) {
                    view.loadDataWithBaseURL(baseUrl, htmlContent, "text/html", "UTF-8", baseUrl)
                }
            }
            else -> {
                // Only a map with neither key reaches here; the error is logged and reported to
                // JavaScript through the view's onError callback.
                Tolbaaken.e(throwable = IllegalArgumentException("Loaded webview without providing arguments."))
                view.onError.invoke()
            }
        }
    }

    /**
     * Keys are the native event names, and each value tells React Native which bubbling JavaScript
     * prop receives that event.
     */
    override fun getExportedCustomBubblingEventTypeConstants(): Map<String, Any> {
        return MapBuilder.builder<String, Any>().apply {
            put(READY_EVENT_NAME, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled","onReady")))
            put(ERROR_EVENT_NAME, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled","onReceiveError")))
            put(OPEN_URL_EVENT_NAME, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled","onOpenUrl")))
        }.build()
    }

    /**
     * Replaces the view's callback lambdas so each one emits an event tagged with the view's React
     * tag. Only openUrl carries a payload, a map holding the url.
     */
    override fun addEventEmitters(reactContext: ThemedReactContext, view: ArticleDetailWebViewNativeView) {
        super.addEventEmitters(reactContext, view)
        with(view) {
            onReady = {
                reactContext.getJSModule(RCTEventEmitter::class.java)
                    .receiveEvent(view.id, READY_EVENT_NAME, null)
            }
            onError = {
                reactContext.getJSModule(RCTEventEmitter::class.java)
                    .receiveEvent(view.id, ERROR_EVENT_NAME, null)
            }
            onOpenUrl = {
                val eventData = Arguments.createMap().apply {
                    putString("url", it)
                }
                reactContext.getJSModule(RCTEventEmitter::class.java)
                    .receiveEvent(view.id, OPEN_URL_EVENT_NAME, eventData)
            }
        }
    }

    private fun removeSpotifyCookie() {
        CookieManager.getInstance().setCookie(".spotify.com", "is_spotified=")
    }

}
