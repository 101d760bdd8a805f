package be.pellatix.advertising.banner.interstitial

import android.content.Context

/**
 * Wraps the SDK constructor so callers can substitute the created ad.
 */
class InterstitialAd {
    /**
     * Create an interstitial for a given context.
     */
    fun create(context: Context): com.google.android.gms.ads.InterstitialAd =
        com.google.android.gms.ads.InterstitialAd(context)
}
