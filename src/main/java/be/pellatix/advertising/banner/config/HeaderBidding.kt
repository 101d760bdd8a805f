package be.pellatix.advertising.banner.config

/**
 * The header bidders an ad SDK can be set up with.
 */
sealed class HeaderBidding {
    object Criteo : HeaderBidding()
}
