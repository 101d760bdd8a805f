/*
 * Keeps an ad's WebView content scrolled in step with the ad's position on screen, so the creative
 * appears to slide as the page scrolls. It listens to scroll changes on the ad view's tree from
 * construction until the lifecycle is destroyed. Both views are held weakly, so nothing happens
 * once either one is gone.
 */
package be.pellatix.advertising.banner.features.advancedads

import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event.ON_DESTROY
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import be.pellatix.advertising.banner.config.AdvancedAdConfig

import java.lang.ref.WeakReference

/**
 * Loads the logic for the interscroller meaning everything should be enabled by now.
 * It will let the advertisement slide up and down when the container is visible for the user
 */
internal class Interscroller(private val config: AdvancedAdConfig.InterscrollerConfig,
                             private val adView: WeakReference<View>,
                             private val webViewWeakRef: WeakReference<WebView>,
                             private val lifecycle: Lifecycle,
                             private val verticalMarginCalculator: InterscrollerVerticalMarginCalculator = DefaultInterscrollerVerticalMarginCalculator
) : ViewTreeObserver.OnScrollChangedListener, LifecycleObserver {

  init {
    lifecycle.addObserver(this)
    adView.get()?.viewTreeObserver?.addOnScrollChangedListener(this)
    // Positions the content once at start, before any scroll event arrives.
    onScrollChanged()
  }

  @OnLifecycleEvent(ON_DESTROY)
  fun onDestroyed() {
    adView.get()?.viewTreeObserver?.removeOnScrollChangedListener(this)
    lifecycle.removeObserver(this)
  }

  override fun onScrollChanged() {
    val location = intArrayOf(-1, -1)
    adView.get()?.let { view ->
      webViewWeakRef.get()?.let { webView ->
        view.getLocationOnScreen(location)
        // The WebView's content height is passed as the ad height, so the margin centres the ad on
        // screen, shifted by the configured offset.
        val verticalMargin = verticalMarginCalculator.getVerticalMargin(view.context, webView.contentHeight, pxOffset = config.pxOffset)
        // The scroll position follows the ad's screen y. With y 1000 and margin -650 the content
        // scrolls to 350, and at y 650 it reaches 0.
        webView.scrollTo(0, location[1] + verticalMargin)
      }
    }
  }

  companion object Factory {
    fun create(interscrollerConfig: AdvancedAdConfig.InterscrollerConfig,
               adView: WeakReference<View>,
               webViewWeakRef: WeakReference<WebView>,
               lifecycle: Lifecycle)
      = Interscroller(interscrollerConfig, adView, webViewWeakRef, lifecycle)
  }
}
