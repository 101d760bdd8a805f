package be.pellatix.advertising.banner.base.model

/**
 * The consents an ad request was built with.
 */
data class Consents(
    val targetedAds: Boolean,
    val shareDeviceProperties: Boolean
)
