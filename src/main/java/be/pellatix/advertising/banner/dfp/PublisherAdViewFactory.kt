/*
 * Builds a new PublisherAdView for the given context, one per call.
 */
package be.pellatix.advertising.banner.dfp

import android.content.Context

import com.google.android.gms.ads.doubleclick.PublisherAdView

object PublisherAdViewFactory {
    fun create(context: Context)
      = PublisherAdView(context)
}
