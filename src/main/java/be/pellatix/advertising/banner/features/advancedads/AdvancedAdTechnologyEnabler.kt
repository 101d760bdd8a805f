package be.pellatix.advertising.banner.features.advancedads

/**
 * Told when a creative has asked for an advanced ad technology (such as the interscroller), so the
 * host lets the ad view take part in scrolling.
 */
fun interface AdvancedAdTechnologyEnabler {
    fun enableAdvancedAds()
}
