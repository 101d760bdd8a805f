package be.pellatix.advertising.banner.config

/**
 * Sealed, so a when over its subclasses needs no else branch.
 */
sealed class AdvancedAdConfig {
    /**
     * Sets the offset in pixels for the adjustment made on the top position of the interscroller ad view.
     */
    data class InterscrollerConfig(
        val pxOffset: Int?
    ) : AdvancedAdConfig()
}
