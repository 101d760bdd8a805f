package be.pellatix.advertising.banner.base.model

/**
 * Which kinds of ad a slot may show.
 */
data class AdType(
    val displayBanner: Boolean = true,
    val displayNative: Boolean = false,
    val displayVideo: Boolean = false
)
