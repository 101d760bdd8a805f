package be.pellatix.advertising.banner.features.advancedads

import android.content.Context

/**
 * adContentHeight is passed unscaled, as WebView.contentHeight. The result is in screen pixels,
 * and pxOffset is added unchanged, with null treated as zero.
 */
internal interface InterscrollerVerticalMarginCalculator {
  /**
   * Define how much the webView should scroll down to center the ad.
   * Using the  webView Height (which is larger than adHeight) instead of the adHeight leads to rounding errors visually.
   *
   * @param context: Must provide to read screen information to calculate the ad margin
   * @param adContentHeight: the height of the ad
   * @param pxOffset: how much the ad should be off-centered
   */
  fun getVerticalMargin(context: Context, adContentHeight: Int, pxOffset: Int?): Int
}
