/*
 * Supplies the default ad request, a plain AdRequest with no added targeting.
 */
package be.pellatix.advertising.banner.interstitial

import com.google.android.gms.ads.AdRequest

object DefaultInterstitialRequestBuilder : InterstitialRequestBuilder {

    override fun create(): AdRequest {
        return AdRequest.Builder().build()
    }
}
