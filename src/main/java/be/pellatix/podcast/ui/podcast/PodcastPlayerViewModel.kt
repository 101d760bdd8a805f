/*
 * Bridges a media browser connection to the player screen. Three observers are registered forever
 * in init. They receive playback state, current metadata and the queue from the connection, and
 * repost them as LiveData for the UI. Both playback state and metadata changes go through
 * updateState, which fills the title, subtitle, image URLs, chapters, playlist id and loading
 * flag, but only when the metadata carries a media id. setMediaId waits for the connection, then
 * either resumes the active item or starts the requested one, and onCleared removes the same three
 * observers.
 */
package be.pellatix.podcast.ui.podcast

import android.graphics.Bitmap
import android.graphics.Color
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import be.pellatix.podcast.client.EMPTY_PLAYBACK_STATE
import be.pellatix.podcast.client.MediaBrowserConnection
import be.pellatix.podcast.client.NOTHING_PLAYING
import be.pellatix.podcast.extensions.toUri
import be.pellatix.podcast.livedata.DistinctMutableLiveData
import be.pellatix.podcast.model.Chapter
import be.pellatix.podcast.ui.playlist.PlaylistView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@Suppress("PropertyName")
class PodcastPlayerViewModel(
    val mediaBrowserConnection: MediaBrowserConnection
) : ViewModel() {

    /**
     * Starts at EMPTY_PLAYBACK_STATE, so readers never see null before the connection reports a
     * state.
     */
    private val _playbackState =
        MutableLiveData<PlaybackStateCompat>().apply { value = EMPTY_PLAYBACK_STATE }
    val playbackState: LiveData<PlaybackStateCompat> get() = _playbackState

    private val _queue = MutableLiveData<List<MediaSessionCompat.QueueItem>>()
    val queue: LiveData<List<MediaSessionCompat.QueueItem>> get() = _queue

    private val _title = DistinctMutableLiveData<String>()
    val title: LiveData<String> get() = _title

    private val _subTitle = MutableLiveData<String>()
    val subTitle: LiveData<String> get() = _subTitle

    private val _imageUrl = DistinctMutableLiveData<String>()
    val imageUrl: LiveData<String> get() = _imageUrl

    private val _posterUrl = DistinctMutableLiveData<String>()
    val posterUrl: LiveData<String> get() = _posterUrl

    private val _playlistId = DistinctMutableLiveData<String>()
    val playlistId: LiveData<String> get() = _playlistId

    /**
     * Filled by updateState from a JSON string in the metadata; it starts empty and is set empty
     * again when the metadata lacks that string.
     */
    private val _chapters = DistinctMutableLiveData<List<Chapter>>().apply { value = emptyList() }

    /**
     * Starts true, so the loader shows until updateState first runs; true maps to VISIBLE, and
     * false or null maps to GONE.
     */
    private val _isLoading = DistinctMutableLiveData<Boolean>().apply { value = true }
    val loaderVisibility: LiveData<Int> = _isLoading.map { isLoading ->
        when (isLoading) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    val onPlaylistClickListener = object : PlaylistView.OnItemClickListener {

    }

    /**
     * Reads the latest metadata from the connection, so a state change alone still refreshes the
     * UI; postValue lets this run on any thread.
     */
    private val playbackStateObserver = Observer<PlaybackStateCompat> { state ->
        val playbackState = state ?: EMPTY_PLAYBACK_STATE
        _playbackState.postValue(playbackState)
        val metadata = mediaBrowserConnection.currentPodCast.value ?: NOTHING_PLAYING
        if (metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null) {
            updateState(metadata, playbackState)
        }
    }

    /**
     * Mirrors playbackStateObserver: pairs the new metadata with the connection's current playback
     * state, or EMPTY_PLAYBACK_STATE if it has none.
     */
    private val mediaMetadataObserver = Observer<MediaMetadataCompat> { metadata ->
        val playbackState = mediaBrowserConnection.playbackState.value ?: EMPTY_PLAYBACK_STATE
        _playbackState.postValue(playbackState)
        val finalMetadata = metadata ?: NOTHING_PLAYING
        if (finalMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null) {
            updateState(finalMetadata, playbackState)
        }
    }

    private val queueObserver = Observer<List<MediaSessionCompat.QueueItem>> { queue ->
        _queue.postValue(queue)
    }

    val backgroundColor: Int = Color.BLACK

    init {
        DistinctMutableLiveData<Bitmap?>()

        // observeForever has no lifecycle owner, so these registrations last until onCleared
        // removes them.
        mediaBrowserConnection.playbackState.observeForever(playbackStateObserver)
        mediaBrowserConnection.currentPodCast.observeForever(mediaMetadataObserver)
        mediaBrowserConnection.queue.observeForever(queueObserver)
    }

    fun setMediaId(mediaId: String) {
        mediaBrowserConnection.whenConnected {
            val currentPodCast = mediaBrowserConnection.currentPodCast.value
            val controls = mediaBrowserConnection.transportControls

            // Only resume when the requested item is already the active one.
            val enabled =
                mediaBrowserConnection.playbackState.value?.let { playbackState: PlaybackStateCompat ->
                    playbackState.state == PlaybackStateCompat.STATE_PAUSED ||
                            playbackState.state == PlaybackStateCompat.STATE_PLAYING ||
                            playbackState.state == PlaybackStateCompat.STATE_BUFFERING
                } ?: false && mediaId == currentPodCast?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)

            // enabled is true only when the state is paused, playing or buffering and mediaId
            // equals the current metadata's id; elvis binds tighter than &&, so a null state gives
            // false. Any other case calls playFromMediaId with the requested id.
            when (enabled) {
                true -> {
                    // Plays only if the state advertises ACTION_PLAY, or advertises
                    // ACTION_PLAY_PAUSE while paused. For example, a paused state offering only
                    // ACTION_PLAY_PAUSE resumes, while a playing one offering only
                    // ACTION_PLAY_PAUSE does nothing.
                    mediaBrowserConnection.playbackState.value?.let { playbackState: PlaybackStateCompat ->
                        playbackState.actions and PlaybackStateCompat.ACTION_PLAY != 0L ||
                                (playbackState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L &&
                                        playbackState.state == PlaybackStateCompat.STATE_PAUSED)
                    }?.let { playable: Boolean ->
                        when (playable) {
                            true -> controls.play()
                            else -> Unit
                        }
                    }
                }
                else -> controls.playFromMediaId(mediaId, null)
            }
        }
    }

    /**
     * Pushes the values of [currentPlayingPodcast] and [playbackState] (loading state, title,
     * subtitle, images, chapters and playlist id) up to the UI.
     */
    private fun updateState(
        currentPlayingPodcast: MediaMetadataCompat,
        playbackState: PlaybackStateCompat
    ) {
        // Only buffering counts as loading; paused, playing or any other state hides the loader.
        _isLoading.postValue(playbackState.state == PlaybackStateCompat.STATE_BUFFERING)
        _title.postValue(currentPlayingPodcast.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE))
        _subTitle.postValue(currentPlayingPodcast.getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
        _imageUrl.postValue(currentPlayingPodcast.getString(MediaMetadataCompat.METADATA_KEY_ART_URI).toUri().toString())
        _posterUrl.postValue(currentPlayingPodcast.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI).toUri().toString())
        // Chapters arrive as a JSON array string under a custom key and are parsed with Gson; a
        // missing key yields an empty list.
        _chapters.postValue(
            currentPlayingPodcast.getString("be.pellatix.podcast.extensions.mcpp.media.METADATA_KEY_MCPP_CHAPTERS")?.let {
                Gson().fromJson<List<Chapter>>(it, object : TypeToken<List<Chapter>>() {}.type)
            } ?: emptyList()
        )

        // The playlists key also holds a JSON array of strings; a missing key gives an empty list
        // here.
        val changeOfPlaylist = currentPlayingPodcast.getString("be.pellatix.podcast.extensions.mcpp.media.METADATA_KEY_MCPP_PLAYLISTS")?.let {
            Gson().fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type)
        } ?: emptyList()

        // The playlist id is posted only for a non-empty array, and it is the first entry: for
        // ["a","b"] the id becomes "a", while a missing key or [] leaves the previous id
        // unchanged.
        if (changeOfPlaylist.isNotEmpty()) {
            _playlistId.postValue(currentPlayingPodcast.getString("be.pellatix.podcast.extensions.mcpp.media.METADATA_KEY_MCPP_PLAYLISTS")?.let {
                Gson().fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type)
            }?.first())
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Removal must use the same observer instances registered in init, or the connection keeps
        // calling into this cleared model.
        mediaBrowserConnection.playbackState.removeObserver(playbackStateObserver)
        mediaBrowserConnection.currentPodCast.removeObserver(mediaMetadataObserver)
        mediaBrowserConnection.queue.removeObserver(queueObserver)
    }

    /**
     * Helper class for creating a [PodcastPlayerViewModel].  Since our ViewModel has runtime
     * dependencies (on a MediaBrowserConnection object), we need to specify how to create
     * instances of our ViewModel.  This factory does that.  It takes a [MediaBrowserConnection]
     * as its input parameter, and it knows how to return a properly created [PodcastPlayerViewModel]
     */
    class Factory(private val mediaSessionConnection: MediaBrowserConnection) :
        ViewModelProvider.NewInstanceFactory() {
        /**
         * create ignores modelClass and always builds a PodcastPlayerViewModel, hence the
         * unchecked cast to T.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PodcastPlayerViewModel(
            mediaSessionConnection
        ) as T
    }
}
