package be.pellatix.advertising.banner.interstitial

/**
 * This cache only stores a show-interstitial method with a reference to the ad that can be shown.
 * The cache stores only one interstitial at a time.
 */
class InterstitialCache {
    private var cache: (() -> Unit)? = null
    /**
     * Replaces any earlier function, so a later load overwrites an ad not yet shown.
     */
    fun cache(showInterstitialFunc: () -> Unit) {
        cache = showInterstitialFunc
    }

    fun get() = cache
    fun clear() {
        cache = null
    }

}
