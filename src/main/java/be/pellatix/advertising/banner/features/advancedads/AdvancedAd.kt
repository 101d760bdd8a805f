/*
 * Reads a JSON config hidden in the ad's HTML and, for an interscroller config, starts an
 * Interscroller on the ad's WebView. On the ad view's first attach, a layout listener is
 * registered that hands over the WebView. The WebView then gets JavaScript enabled and is queried
 * for the text of a config element, and the result goes to loadConfig. Views are held weakly, and
 * the lifecycle's destroy event removes every listener.
 */
package be.pellatix.advertising.banner.features.advancedads

import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event.ON_DESTROY
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import be.pellatix.advertising.banner.base.WebViewAttachToWindowListener
import be.pellatix.advertising.banner.base.warn
import be.pellatix.advertising.banner.config.AdvancedAdConfig
import be.pellatix.advertising.banner.json.AdvancedAdSerializer
import be.pellatix.advertising.banner.model.JavascriptAdvancedAds

import java.lang.ref.WeakReference
import java.util.NoSuchElementException

import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer

/**
 * Handles the advanced ad config, which is hidden inside the ad.
 * When the config is an interscroller config, the interscroller is enabled.
 */
internal class AdvancedAd(ad: View,
                          private val lifecycle: Lifecycle,
                          private val techEnabler: AdvancedAdTechnologyEnabler,
                          private val interscrollerFactory: Interscroller.Factory = Interscroller.Factory,
                          webViewAttachToWindowListenerFactory: WebViewAttachToWindowListener.Factory = WebViewAttachToWindowListener.Factory,
                          private val advancedAdSerializer: AdvancedAdSerializer = AdvancedAdSerializer()
) : View.OnAttachStateChangeListener, LifecycleObserver {
  /**
   * Set only once the layout listener hands over a WebView, and until then loadConfig cannot start
   * an interscroller.
   */
  private var webViewWeakRef: WeakReference<WebView>? = null
  private val adViewWeakRef = WeakReference(ad)
  private val webViewAttachToWindowListener = webViewAttachToWindowListenerFactory.create {
    webViewWeakRef = WeakReference(it)
    with(it) {
      isVerticalScrollBarEnabled = false
      // JavaScript has to be enabled before evaluateJavascript below can run the query.
      settings.javaScriptEnabled = true
    }

    // The script returns the trimmed text of the config element, or an empty string when the
    // element is missing, and the result comes back JSON-encoded.
    webView?.evaluateJavascript("javascript:((document.getElementById('target_advanced_creative_config') || {}).innerText || '').trim()", object : ValueCallback<String> {
      override fun onReceiveValue(value: String?) {
        // Null results and values of six characters or fewer are ignored.
        if (value != null && value.length > 6) {
          var config = value
          if (config.startsWith("\"")) {
            // Decodes the JSON string: drops the wrapping quotes and unescapes quotes, backslashes,
            // line breaks and tabs.
            config = advancedAdSerializer.parse(String.serializer(), config)
          }
          loadConfig(config)
        }
      }
    })
  }

  val adView: View?
    get() = adViewWeakRef.get()

  val webView: WebView?
    get() = webViewWeakRef?.get()

  init {
    // The lifecycle observer is added even if the ad view has already been collected.
    adView.let {
      it?.addOnAttachStateChangeListener(this)
      lifecycle.addObserver(this)
    }
  }

  /**
   * Runs once per instance, because it registers the layout listener and then unregisters itself.
   */
  override fun onViewAttachedToWindow(v: View) {
    adView?.addOnLayoutChangeListener(webViewAttachToWindowListener)
    adView?.removeOnAttachStateChangeListener(this)
  }

  override fun onViewDetachedFromWindow(v: View) {
    adView?.removeOnLayoutChangeListener(webViewAttachToWindowListener)
  }

  @OnLifecycleEvent(ON_DESTROY)
  fun onDestroy() {
    adView?.removeOnAttachStateChangeListener(this)
    adView?.removeOnLayoutChangeListener(webViewAttachToWindowListener)
    adViewWeakRef.clear()
    webViewWeakRef?.clear()
    lifecycle.removeObserver(this)
  }

  /**
   * Any config that parses enables advanced ads, and an interscroller config also creates an
   * Interscroller. If parsing fails, the error is only logged and advanced ads are not enabled.
   */
  fun loadConfig(jsonConfig: String?) {
    if (jsonConfig != null) {
      try {
        val advancedAds: JavascriptAdvancedAds = advancedAdSerializer.parse(JavascriptAdvancedAds.serializer(), jsonConfig)
        if (advancedAds is JavascriptAdvancedAds.InterscrollerAdConfig) {
          // The Interscroller is created only when a WebView was captured, and it is not stored
          // here because it keeps itself reachable by registering with the lifecycle and the view
          // tree.
          AdvancedAdConfig.InterscrollerConfig(advancedAds.androidInterscrollerOffset).let { config ->
            webViewWeakRef?.let { interscrollerFactory.create(config, adViewWeakRef, it, lifecycle) }
          }
        }
        techEnabler.enableAdvancedAds()
      } catch (e: SerializationException) {
        warn("An advanced ad config is not as expected!\njson:$jsonConfig\nerror:${e.message}")
      } catch (e: NoSuchElementException) {
        warn("An advanced ad config has an incorrect type!\njson:$jsonConfig\nerror:${e.message}")
      }
    }
  }

  /**
   * Uses the default interscroller factory, listener factory and serializer.
   */
  companion object Factory {
    fun create(ad: View,
               lifecycle: Lifecycle,
               techEnabler: AdvancedAdTechnologyEnabler) =
      AdvancedAd(ad, lifecycle, techEnabler)
  }
}
