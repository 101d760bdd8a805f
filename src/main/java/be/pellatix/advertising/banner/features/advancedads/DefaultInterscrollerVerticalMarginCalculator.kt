/*
 * Scales the ad content height by display density and returns half its difference from the screen
 * height, plus an optional pixel offset.
 */
package be.pellatix.advertising.banner.features.advancedads

import android.content.Context
import android.content.res.Resources

internal object DefaultInterscrollerVerticalMarginCalculator : InterscrollerVerticalMarginCalculator {
  override fun getVerticalMargin(context: Context, adContentHeight: Int, pxOffset: Int?): Int {
    val resources: Resources = context.resources
    val screenHeight = resources.displayMetrics.heightPixels
    val adHeight = adContentHeight * resources.displayMetrics.density
    // With height 250 at density 2 on a 2000px screen and offset 100, the result is (500 - 2000) /
    // 2 + 100 = -650, and toInt truncates toward zero.
    return ((adHeight - screenHeight) / 2 + (pxOffset ?: 0)).toInt()
  }
}
