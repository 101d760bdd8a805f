/*
 * Builds a new InReadAdView on the given context for TeadsAdvertisingManager.
 */
package be.pellatix.advertising.banner.teads

import android.content.Context
import tv.teads.sdk.android.InReadAdView

object InReadAdViewFactory {

    fun create(context: Context) = InReadAdView(context)
}
