/*
 * Declares the tracking calls the feed screen makes: scope setup, screen view, and teaser,
 * more-button and search clicks.
 */
package nl.pellatix.edition.feed.tracking

interface FeedTrackingDelegate {
    fun setTrackingScope(trackingName: String, title: String?)
    fun onMoreButtonClick(trackingData: Map<*, *>)
    fun trackFeedScreenView()
    fun onTeaserClick(trackingData: Map<*, *>)
    fun onSearchButtonClick()
}
