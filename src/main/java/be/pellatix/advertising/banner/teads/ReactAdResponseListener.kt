/*
 * Sits between the Teads listener chain and a delegate. It passes on each AdResponse in the order
 * it arrives. For a ratio change, it follows the response with a dp size computed from the
 * TeadsAd's measured width.
 */
package be.pellatix.advertising.banner.teads

import be.pellatix.advertising.banner.base.AdResponse
import be.pellatix.advertising.banner.base.AdResponseListener
import be.pellatix.advertising.banner.base.DpPixelConverter
import be.pellatix.advertising.banner.base.view.AdContainer
import be.pellatix.advertising.banner.view.Ad

// Forwards every response and adds a container size event whenever the ad ratio changes
internal class ReactAdResponseListener(
    private val ad: Ad,
    private val delegatedReactAdResponseListener: AdResponseListener,
    private val dpPixelConverter: DpPixelConverter
) : AdResponseListener {
    companion object Factory {
        fun create(
            ad: Ad,
            delegatedReactAdResponseListener: AdResponseListener,
            dpPixelConverter: DpPixelConverter
        ) = ReactAdResponseListener(ad, delegatedReactAdResponseListener, dpPixelConverter)
    }

    /**
     * These getters read the view tree on every call, so the first child of ad must be an
     * AdContainer holding a TeadsAd, or the cast throws.
     */
    val adContainer get() = ad.getChildAt(0) as AdContainer
    val teadsAd get() = adContainer.ad as TeadsAd
    val context get() = adContainer.context

    override fun onAdResponse(adResponse: AdResponse) {
        // forEach drains the lazy sequence, so the original response reaches the delegate before
        // the derived size event.
        sequence {
            yield(adResponse)
            if (adResponse is AdResponse.Event.AdRatioChanged) {
                val width = dpPixelConverter.pxToDp(context, teadsAd.measuredWidth)
                // Height is width divided by ratio: 1080 px wide at ratio 1.5 gives 720 px, which
                // is then converted to dp.
                val height = dpPixelConverter.pxToDp(
                    context,
                    (teadsAd.measuredWidth / adResponse.adRatio).toInt()
                )
                yield(AdResponse.Event.AdChangedSize(width, height))
            }
        }
            .forEach {
                delegatedReactAdResponseListener.onAdResponse(it)
            }
    }
}
