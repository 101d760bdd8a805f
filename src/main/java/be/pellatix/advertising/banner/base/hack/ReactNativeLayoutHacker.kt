/*
 * Makes a view measure and lay itself out again in a task posted to the view, not immediately,
 * using exact sizes converted from the given dp values or, when a conversion yields null, the
 * view's current measured size.
 */
package be.pellatix.advertising.banner.base.hack

import android.view.View

import be.pellatix.advertising.banner.base.DpPixelConverter

class ReactNativeLayoutHacker(
  private val dpPixelConverter: DpPixelConverter,
) {

  fun requestLayout(view: View, allowedWidthDp: Int? = null, allowedHeightDp: Int? = null) {
    view.post {
      val widthSpec = View.MeasureSpec.makeMeasureSpec(
        dpPixelConverter.dpToPx(view.context, allowedWidthDp) ?: view.measuredWidth,
        View.MeasureSpec.EXACTLY
      )
      val heightSpec = View.MeasureSpec.makeMeasureSpec(
        dpPixelConverter.dpToPx(view.context, allowedHeightDp) ?: view.measuredHeight,
        View.MeasureSpec.EXACTLY
      )
      view.measure(widthSpec, heightSpec)
      view.layout(view.left, view.top, view.right, view.bottom)
    }
  }
}
