/*
 * Exposes the session queue from a MediaBrowserConnection. A chosen entry is played by skipping to
 * its queue id inside whenConnected. The view model owns the connection's lifetime, so clearing it
 * disconnects.
 */
package be.pellatix.podcast.ui.activity.queue.fragment

import android.support.v4.media.session.MediaSessionCompat

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import be.pellatix.podcast.client.MediaBrowserConnection
import be.pellatix.podcast.ui.base.viewmodel.BaseViewModel

/**
 * The queue of the playback session; a tapped item is played from the queue.
 */
class QueueFragmentViewModel(val mediaBrowserConnection: MediaBrowserConnection) : BaseViewModel() {

    val queue: LiveData<List<MediaSessionCompat.QueueItem>> = mediaBrowserConnection.queue

    /**
     * The entry is picked by its queueId, so the same clip queued twice stays two distinct
     * entries.
     */
    fun play(queued: MediaSessionCompat.QueueItem, position: Int) {
        mediaBrowserConnection.whenConnected {
            mediaBrowserConnection.transportControls.skipToQueueItem(queued.queueId)
        }
    }

    override fun onCleared() {
        mediaBrowserConnection.disconnect()
    }

    /**
     * Hands the same connection to every view model it creates, whatever class is asked for.
     */
    class Factory(private val connection: MediaBrowserConnection) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = QueueFragmentViewModel(connection) as T
    }
}
