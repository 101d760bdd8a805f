/*
 * Copies the connection's playback state into its own LiveData, which starts at
 * EMPTY_PLAYBACK_STATE. The observer is removed and the connection disconnected when the view
 * model is cleared.
 */
package be.pellatix.podcast.ui.activity.notification

import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import be.pellatix.podcast.client.EMPTY_PLAYBACK_STATE
import be.pellatix.podcast.client.MediaBrowserConnection
import be.pellatix.podcast.ui.base.viewmodel.BaseViewModel

class PodcastNotificationViewModel(
    val mediaBrowserConnection: MediaBrowserConnection
) : BaseViewModel() {

    private val _playbackState: MutableLiveData<PlaybackStateCompat> = MutableLiveData()

    private val playbackStateObserver = Observer<PlaybackStateCompat> {
        // A null state is replaced by EMPTY_PLAYBACK_STATE. postValue accepts calls from any
        // thread. If several posts come before the main thread runs, only the last value is
        // delivered.
        val state: PlaybackStateCompat = it ?: EMPTY_PLAYBACK_STATE
        _playbackState.postValue(state)
    }

    init {
        _playbackState.value = EMPTY_PLAYBACK_STATE
        // observeForever has no lifecycle owner, so the observer stays registered until onCleared
        // removes it.
        mediaBrowserConnection.playbackState.observeForever(playbackStateObserver)
    }


    class Factory(private val connection: MediaBrowserConnection) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PodcastNotificationViewModel(connection) as T
    }

    override fun onCleared() {
        mediaBrowserConnection.playbackState.removeObserver(playbackStateObserver)
        mediaBrowserConnection.disconnect()
    }

}
