/*
 * Calls a callback once, when an ad container comes within a set distance below the bottom of the
 * screen. While the container is attached and not yet loaded, a scroll listener on its view tree
 * compares the container's screen position with the display height. On the lifecycle's destroy
 * event every listener is removed, and the container is held weakly.
 */
package be.pellatix.advertising.banner.features

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event.ON_DESTROY
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import be.pellatix.advertising.banner.base.DefaultDpPixelConverter
import be.pellatix.advertising.banner.base.DpPixelConverter
import be.pellatix.advertising.banner.base.view.AdContainer

import java.lang.ref.WeakReference

internal class AdLazyLoader(
  adContainerView: AdContainer,
  private val lazyLoadingThreshold: Int,
  private val lifecycle: Lifecycle,
  private val onLazyLoaded: () -> Unit,
  private val dpPixelConverter: DpPixelConverter = DefaultDpPixelConverter
) : ViewTreeObserver.OnScrollChangedListener, View.OnAttachStateChangeListener, LifecycleObserver {

  /**
   * Held weakly so the loader does not keep the view alive, and every use through adContainer does
   * nothing once the view is cleared or collected.
   */
  private val adContainerWeakRef = WeakReference(adContainerView)
  val adContainer: AdContainer?
      get() = adContainerWeakRef.get()

  private var hasLoaded = false // Make sure that the ad is only loaded once

  /**
   * Listeners are registered here, so a container that is already attached gets no attach callback
   * until it attaches again.
   */
  init {
    adContainer?.addOnAttachStateChangeListener(this)
    lifecycle.addObserver(this)
  }

  @OnLifecycleEvent(ON_DESTROY)
  fun onDestroyed() {
    adContainer?.viewTreeObserver?.removeOnScrollChangedListener(this)
    adContainer?.removeOnAttachStateChangeListener(this)
    adContainerWeakRef.clear()
    lifecycle.removeObserver(this)
  }

  override fun onScrollChanged() {
    adContainer?.let { adContainer ->
      val location = IntArray(2) { Int.MAX_VALUE }
      adContainer.getLocationOnScreen(location)
      val displayMetrics = DisplayMetrics()
      (adContainer.context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
      val top = displayMetrics.heightPixels
      val offset = dpPixelConverter.dpToPx(adContainer.context, lazyLoadingThreshold)
      // Loads once the container's top is less than offset pixels below the screen bottom. With a
      // 2000px display and a 300px offset, y 2250 loads (250 < 300) and y 2400 does not. A
      // container already on screen gives a negative difference and loads.
      if (location[1] - top < offset) {
        // Listening stops as soon as the threshold is crossed, and hasLoaded keeps onLazyLoaded to
        // a single call even if this point is reached again.
        adContainer.viewTreeObserver.removeOnScrollChangedListener(this@AdLazyLoader)
        if (!hasLoaded) {
          hasLoaded = true
          onLazyLoaded()
        }
      }
    }
  }

  override fun onViewAttachedToWindow(v: View) {
    // Every attach is handled until the ad loads, and the check runs at once so an ad already in
    // range loads without any scroll.
    if (hasLoaded) return
    adContainer?.viewTreeObserver?.addOnScrollChangedListener(this)
    onScrollChanged()
  }

  /**
   * Detaching drops the scroll listener, and a later attach adds it back unless the ad has already
   * loaded.
   */
  override fun onViewDetachedFromWindow(v: View) {
    adContainer?.viewTreeObserver?.removeOnScrollChangedListener(this)
  }

  companion object Factory {
    fun create(adContainerView: AdContainer,
               lazyLoadingThreshold: Int,
               lifecycle: Lifecycle,
               onLazyLoaded: () -> Unit)
      = AdLazyLoader(adContainerView, lazyLoadingThreshold, lifecycle, onLazyLoaded)
  }
}
