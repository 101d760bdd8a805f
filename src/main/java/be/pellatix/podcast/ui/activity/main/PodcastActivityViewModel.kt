package be.pellatix.podcast.ui.activity.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import be.pellatix.podcast.client.MediaBrowserConnection
import be.pellatix.podcast.player.PodcastPlaybackController
import be.pellatix.podcast.ui.base.viewmodel.BaseViewModel

/**
 * The podcast activity's view model: its connection to the playback service and the controller
 * that sends commands through it.
 */
class PodcastActivityViewModel(
    val mediaBrowserConnection: MediaBrowserConnection,
    val podcastPlaybackController: PodcastPlaybackController
) : BaseViewModel() {

    class Factory(
        private val connection: MediaBrowserConnection,
        private val podcastPlaybackController: PodcastPlaybackController
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PodcastActivityViewModel(connection, podcastPlaybackController) as T
    }
}
