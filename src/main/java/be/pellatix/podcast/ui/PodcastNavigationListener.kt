/*
 * Both callbacks do nothing by default, so implementers override only what they need.
 */
package be.pellatix.podcast.ui

interface PodcastNavigationListener {
    fun onQueueClicked() {}
    fun onSettingsClicked() {}
}
