package nl.pellatix.edition.navigation.model

/**
 * The content that a paywall stands before.
 */
sealed class PayWallContentType {
    data class Podcast(val mcid: String) : PayWallContentType()
}
