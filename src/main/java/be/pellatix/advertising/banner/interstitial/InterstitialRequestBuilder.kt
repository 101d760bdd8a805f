package be.pellatix.advertising.banner.interstitial

import com.google.android.gms.ads.AdRequest

interface InterstitialRequestBuilder {
    /**
     * The request you need to request an ad.
     * Example interStitialAd.loadAd(InterstitialRequestBuilder.create())
     */
    fun create(): AdRequest
}
