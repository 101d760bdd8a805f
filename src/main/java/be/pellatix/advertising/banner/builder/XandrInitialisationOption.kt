package be.pellatix.advertising.banner.builder

/**
 * Settings the host app gives the Xandr SDK besides the start config.
 */
sealed class XandrInitialisationOption {
    /** The domain of the brand's site, sent with each request. */
    data class BrandDomain(val domain: String) : XandrInitialisationOption()

    /** Xandr's test mode: test creatives only. */
    object TestMode : XandrInitialisationOption()

    /** Asks the ad server not to track the user. */
    object DoNotTrack : XandrInitialisationOption()
}
