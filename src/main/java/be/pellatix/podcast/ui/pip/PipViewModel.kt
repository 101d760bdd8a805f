/*
 * Reduces a MediaBrowserConnection's playback state, current metadata, connection flag and audio
 * session id to LiveData for a picture-in-picture view. It exposes a loading flag, an artwork URL,
 * the latest playback state and the session id. The playback and metadata observers each read the
 * other source's current value from the connection and call updateState, so a change on either
 * side refreshes the derived fields. All four subscriptions are forever-observers that onCleared
 * removes.
 */
package be.pellatix.podcast.ui.pip

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import be.pellatix.podcast.client.EMPTY_PLAYBACK_STATE
import be.pellatix.podcast.client.MediaBrowserConnection
import be.pellatix.podcast.client.NOTHING_PLAYING
import be.pellatix.podcast.extensions.toUri

class PipViewModel(val mediaBrowserConnection: MediaBrowserConnection) : ViewModel() {

    private var transportControls: MediaControllerCompat.TransportControls? = null
    /**
     * The image URL, loading flag and session id start with values so bindings have something to
     * show before the connection reports.
     */
    private val _imageUrl = MutableLiveData<String>().apply { value = "" }
    private val _isLoading = MutableLiveData<Boolean>().apply { value = true }
    private val _playbackState = MutableLiveData<PlaybackStateCompat>()
    private val _audioSessionId = MutableLiveData<Int>().apply { value = 0 }

    private val mediaMetadataObserver = Observer<MediaMetadataCompat> {
        val playbackState = mediaBrowserConnection.playbackState.value ?: EMPTY_PLAYBACK_STATE
        val mediaMetaData = it ?: NOTHING_PLAYING
        if (mediaMetaData.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null) {
            updateState(playbackState, mediaMetaData)
        }
        // Written with setValue, so this observer must run on the main thread; the state is stored
        // even when the metadata has no media ID.
        _playbackState.value = playbackState
    }
    private val playbackStateObserver = Observer<PlaybackStateCompat> {
        val playbackState = it ?: EMPTY_PLAYBACK_STATE
        val mediaMetaData = mediaBrowserConnection.currentPodCast.value ?: NOTHING_PLAYING
        if (mediaMetaData.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null) {
            updateState(playbackState, mediaMetaData)
        }
        _playbackState.value = playbackState
    }
    /**
     * A null flag counts as connected, just like true; only an explicit false leaves the cached
     * controls unchanged.
     */
    private val connectedObserver = Observer<Boolean> { isConnected ->
        if (isConnected != false) {
            transportControls = mediaBrowserConnection.transportControls
        }
    }
    /**
     * Null session ids are dropped, so the last known id stays published.
     */
    private val audioSessionObserver = Observer<Int> { sessionId ->
        sessionId?.let {
            _audioSessionId.postValue(sessionId)
        }
    }


    /**
     * Must follow the observer properties, because observeForever may call them immediately with a
     * current value.
     */
    init {
        mediaBrowserConnection.playbackState.observeForever(playbackStateObserver)
        mediaBrowserConnection.currentPodCast.observeForever(mediaMetadataObserver)
        mediaBrowserConnection.isConnected.observeForever(connectedObserver)
        mediaBrowserConnection.audioSessionId.observeForever(audioSessionObserver)
    }

    fun updateState(playbackState: PlaybackStateCompat, mediaMetaData: MediaMetadataCompat) {
        _isLoading.postValue(playbackState.state == PlaybackStateCompat.STATE_BUFFERING)
        // Unlike the playback state, the loading flag and image URL change only when the metadata
        // carries a media ID.
        _imageUrl.postValue(mediaMetaData.getString(MediaMetadataCompat.METADATA_KEY_ART_URI).toUri().toString())
    }

    override fun onCleared() {
        with(mediaBrowserConnection) {
            playbackState.removeObserver(playbackStateObserver)
            currentPodCast.removeObserver(mediaMetadataObserver)
            isConnected.removeObserver(connectedObserver)
            audioSessionId.removeObserver(audioSessionObserver)
        }
    }

    class Factory(private val mediaSessionConnection: MediaBrowserConnection) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Ignores modelClass and casts without a check, so callers must request PipViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PipViewModel(mediaSessionConnection) as T
    }
}
