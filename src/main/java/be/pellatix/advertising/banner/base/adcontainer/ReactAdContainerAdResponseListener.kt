/*
 * Decorates another AdResponseListener so that size-change events report the size of the whole ad
 * container instead of the bare ad. Every other response passes through unchanged.
 */
package be.pellatix.advertising.banner.base.adcontainer

import be.pellatix.advertising.banner.base.AdResponse
import be.pellatix.advertising.banner.base.AdResponseListener
import be.pellatix.advertising.banner.base.view.AdContainer
import be.pellatix.advertising.banner.view.Ad

class ReactAdContainerAdResponseListener(
    private val ad: Ad,
    private val delegatedAdResponseListener: AdResponseListener,
    private val adContainerSizeCalculator: AdContainerSizeCalculator
) : AdResponseListener {
    /**
     * Read fresh on each use. The ad's first child must be an AdContainer whenever a size event
     * arrives, or the cast throws.
     */
    private val adContainer: AdContainer get() = ad.getChildAt(0) as AdContainer
    override fun onAdResponse(adResponse: AdResponse) {
        delegatedAdResponseListener.onAdResponse(
            when (adResponse) {
                is AdResponse.Event.AdChangedSize -> {
                    // Example: an ad reporting 320x50 dp inside a container with 16 dp of
                    // horizontal padding becomes 336 wide. Its height follows the calculator's
                    // title, padding and minimum-height rules.
                    val (width, height) = adContainerSizeCalculator.calculateAdContainerSize(
                        adResponse.widthDp,
                        adResponse.heightDp,
                        adContainer
                    )
                    AdResponse.Event.AdChangedSize(width, height)
                }
                else -> adResponse
            }
        )
    }

    companion object Factory {
        fun create(
            ad: Ad,
            delegatedAdResponseListener: AdResponseListener,
            adContainerSizeCalculator: AdContainerSizeCalculator
        ): ReactAdContainerAdResponseListener {
            return ReactAdContainerAdResponseListener(
                ad = ad,
                delegatedAdResponseListener = delegatedAdResponseListener,
                adContainerSizeCalculator = adContainerSizeCalculator
            )
        }
    }
}
