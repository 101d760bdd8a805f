/*
 * Turns the media session state exposed by a MediaBrowserConnection into LiveData for a mini
 * player screen. The init block subscribes forever to the connection's playback state, current
 * metadata and queue. The first two observers both feed updateState, which splits metadata into
 * separate LiveData: title, artist, art URIs, chapter JSON and playlist JSON. onCleared must drop
 * these subscriptions, because observeForever keeps this ViewModel referenced by the connection.
 * Commands flow the other way through the connection's transport controls, for stopping and for
 * throttled volume changes.
 */
package be.pellatix.podcast.ui.mini

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import be.pellatix.podcast.client.EMPTY_PLAYBACK_STATE
import be.pellatix.podcast.client.MediaBrowserConnection
import be.pellatix.podcast.client.NOTHING_PLAYING
import be.pellatix.podcast.extensions.toPodcastInfo
import be.pellatix.podcast.extensions.toUri
import be.pellatix.podcast.livedata.DistinctMutableLiveData
import be.pellatix.podcast.model.Chapter
import be.pellatix.podcast.model.PodcastInfo

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PodcastMiniPlayerViewModel(val mediaBrowserConnection: MediaBrowserConnection) : ViewModel() {

    /**
     * Starts as EMPTY_PLAYBACK_STATE so observers see a state before the connection emits one.
     */
    private val _playbackState = MutableLiveData<PlaybackStateCompat>().apply { value = EMPTY_PLAYBACK_STATE }
    private val _queue = MutableLiveData<List<MediaSessionCompat.QueueItem>>()
    private val _title = DistinctMutableLiveData<String>()
    private val _podcastInfo = MutableLiveData<PodcastInfo>()
    private val _subTitle = MutableLiveData<String>()
    private val _imageUrl = DistinctMutableLiveData<String>()
    private val _posterUrl = DistinctMutableLiveData<String>()
    private val _playlistId = DistinctMutableLiveData<String>()
    /**
     * Starts as an empty list so a chapter list exists before any metadata arrives.
     */
    private val _chapters = DistinctMutableLiveData<List<Chapter>>().apply { value = listOf() }
    /**
     * Starts true and changes only when updateState runs, becoming false for any state other than
     * STATE_BUFFERING.
     */
    private val _isLoading = DistinctMutableLiveData<Boolean>().apply { value = true }
    /**
     * Sentinel far outside 0..100, so the first setVolumeFromAlpha call always clears the 15-point
     * threshold.
     */
    private var previousAlpha = -100

    /**
     * Pairs each new playback state with whatever metadata the connection currently holds, so a
     * change on either source refreshes the whole derived state.
     */
    private val playbackStateObserver = Observer<PlaybackStateCompat> {
        _playbackState.postValue(it ?: EMPTY_PLAYBACK_STATE)
        val mediaMetaData = mediaBrowserConnection.currentPodCast.value ?: NOTHING_PLAYING
        // Metadata without a media ID skips updateState, so the derived fields keep their previous
        // values.
        if (mediaMetaData.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null) {
            updateState(mediaMetaData, it ?: EMPTY_PLAYBACK_STATE)
        }
    }
    private val mediaMetadataObserver = Observer<MediaMetadataCompat> {
        val playbackState = mediaBrowserConnection.playbackState.value ?: EMPTY_PLAYBACK_STATE
        _playbackState.postValue(playbackState)
        val mediaMetaData = it ?: NOTHING_PLAYING
        if (mediaMetaData.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null) {
            updateState(mediaMetaData, playbackState)
        }
    }
    private val queueObserver = Observer<List<MediaSessionCompat.QueueItem>> { _queue.postValue(it) }

    /**
     * Must follow the observer properties, since Kotlin initializes in textual order and
     * observeForever may call an observer at once with the source's current value.
     */
    init {
        mediaBrowserConnection.playbackState.observeForever(playbackStateObserver)
        mediaBrowserConnection.currentPodCast.observeForever(mediaMetadataObserver)
        mediaBrowserConnection.queue.observeForever(queueObserver)
    }

    val playbackState get() = _playbackState as LiveData<PlaybackStateCompat>
    val podcastInfo get() = _podcastInfo as LiveData<PodcastInfo>
    val imageUrl get() = _imageUrl as LiveData<String>
    val posterUrl get() = _posterUrl as LiveData<String>

    /**
     * Every field goes through postValue, so this can be called from any thread; the values reach
     * observers on a later main-thread pass, and quick successive posts to one field keep only the
     * last.
     */
    fun updateState(mediaMetaData: MediaMetadataCompat, playbackState: PlaybackStateCompat) {
        _isLoading.postValue(playbackState.state == PlaybackStateCompat.STATE_BUFFERING)
        _podcastInfo.postValue(mediaMetaData.toPodcastInfo())
        _title.postValue(mediaMetaData.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE))
        _subTitle.postValue(mediaMetaData.getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
        _imageUrl.postValue(mediaMetaData.getString(MediaMetadataCompat.METADATA_KEY_ART_URI).toUri().toString())
        _posterUrl.postValue(mediaMetaData.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI).toUri().toString())
        // Chapters arrive as a JSON array string under a custom metadata key; a missing key yields
        // an empty list, while malformed JSON makes Gson throw out of the observer.
        _chapters.postValue(mediaMetaData.getString("be.pellatix.podcast.extensions.mcpp.media.METADATA_KEY_MCPP_CHAPTERS")?.let { Gson().fromJson<List<Chapter>>(it, object : TypeToken<List<Chapter>>() {}.type) } ?: listOf())
        // The playlist id is the first element of the JSON list under the playlists key; it is
        // posted only when that list is non-empty, so an absent or empty list leaves the last id
        // in place.
        if (mediaMetaData.getString("be.pellatix.podcast.extensions.mcpp.media.METADATA_KEY_MCPP_PLAYLISTS")?.let { Gson().fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type) }?.isNotEmpty() == true) {
            _playlistId.postValue(mediaMetaData.getString("be.pellatix.podcast.extensions.mcpp.media.METADATA_KEY_MCPP_PLAYLISTS")?.let { Gson().fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type) }?.first())
        }
    }

    /**
     * Removes the three forever-observers so the connection stops notifying a cleared ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        mediaBrowserConnection.playbackState.removeObserver(playbackStateObserver)
        mediaBrowserConnection.currentPodCast.removeObserver(mediaMetadataObserver)
        mediaBrowserConnection.queue.removeObserver(queueObserver)
    }

    fun invokeStop() = mediaBrowserConnection.transportControls.stop()


    fun setVolumeFromAlpha(alpha: Float) {
        // Works in whole percent, and toInt truncates, so 0.374 becomes 37 and 0.999 becomes 99.
        val newAlpha = (alpha * 100).toInt()
        // Only send a volume update on a large enough change or at the bounds
        if (Math.abs(newAlpha - previousAlpha) < 15 && newAlpha != 0 && newAlpha != 100) {
            return
        }
        // Updated only when a command is sent, so the threshold is measured from the last sent
        // value: after 40, alpha 0.5 (50) is skipped, 0.55 (55) is sent, and 1.0 (100) is always
        // sent.
        previousAlpha = newAlpha
        // The service receives the raw alpha, not the rounded percent.
        mediaBrowserConnection.transportControls.sendCustomAction(
                "be.pellatix.podcast.service.SET_VOLUME",
                Bundle().apply {
                    putFloat("be.pellatix.podcast.service.VOLUME", alpha)
                }
        )
    }

    class Factory(private val mediaSessionConnection: MediaBrowserConnection) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Ignores modelClass and casts without a check, so callers must request
         * PodcastMiniPlayerViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PodcastMiniPlayerViewModel(mediaSessionConnection) as T
    }
}
