/*
 * Keeps a list of clip items for one playlist in step with a media browser connection, and turns
 * clip clicks into transport commands. The init block subscribes to the playlist ID twice, once
 * with a media-type bundle and once without. It also observes the connection's playback state and
 * current metadata forever, and onCleared undoes all four registrations. When children load, the
 * callback rebuilds the controller's queue and posts a fresh list; later state or metadata changes
 * only re-mark which item shows a play or pause icon.
 */
package be.pellatix.podcast.ui.playlist

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import be.pellatix.podcast.R
import be.pellatix.podcast.client.EMPTY_PLAYBACK_STATE
import be.pellatix.podcast.client.MediaBrowserConnection
import be.pellatix.podcast.client.NOTHING_PLAYING
import be.pellatix.podcast.service.MediaType
import be.pellatix.podcast.ui.base.ClipMediaData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A [ViewModel](https://developer.android.com/topic/libraries/architecture/viewmodel) that
 * exposes the clips of a playlist.
 */
class PlaylistViewModel(
        private val playlistId: String,
        private val mediaBrowserConnection: MediaBrowserConnection
) : ViewModel() {

    /**
     * Backing list, written only through postValue, from the IO coroutine and from updateState;
     * mediaItems is its read-only view.
     */
    private val _mediaItems = MutableLiveData<List<ClipMediaData>>()
    val mediaItems: LiveData<List<ClipMediaData>> = _mediaItems

    /**
     * Registered with the media-type bundle in init and unregistered in onCleared.
     */
    private val playistSubscriptionCallback = object : MediaBrowserCompat.SubscriptionCallback() {
        override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>, options: Bundle) {
            GlobalScope.launch(Dispatchers.IO) {

            }
        }
    }

    /**
     * Registered without options; each load of the playlist's children rebuilds both the
     * controller queue and the posted list.
     */
    private val subscriptionCallback = object : MediaBrowserCompat.SubscriptionCallback() {
        override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>, options: Bundle) {
            GlobalScope.launch(Dispatchers.IO) {

                // Removes every current queue entry before the children are added, so items from
                // an earlier load are not left in the queue.
                mediaBrowserConnection.mediaControllerCompat?.queue?.forEach { mediaBrowserConnection.mediaControllerCompat?.removeQueueItem(it.description) }
                // Read once per load; with no metadata or no media ID this is null, and since
                // mediaId is forced non-null below, every item then gets 0.
                val nowPlaying = mediaBrowserConnection.currentPodCast.value?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                val state = mediaBrowserConnection.playbackState.value?.state
                _mediaItems.postValue(children.map {
                    // Each child is added to the queue as it is mapped, so the queue order follows
                    // the children list.
                    mediaBrowserConnection.mediaControllerCompat?.addQueueItem(it.description)
                    // The current clip starts with its play or pause icon, the others with 0;
                    // updateState refreshes the icons when playback state or metadata changes.
                    ClipMediaData(
                            it.mediaId!!,
                            "${it.description.title}",
                            it.description.subtitle?.toString() ?: "",
                            "${it.description.iconUri}",
                            if (it.mediaId != nowPlaying) 0
                            else if (state == PlaybackStateCompat.STATE_PLAYING
                                    || state == PlaybackStateCompat.STATE_BUFFERING) R.drawable.ic_pause_white
                            else R.drawable.ic_play_white)
                })
            }
        }
    }

    /**
     * Null emissions fall back to the empty constants; if the resolved metadata has no media ID,
     * the posted list is left as it is.
     */
    private val playbackStateObserver = Observer<PlaybackStateCompat> {
        val playbackState = it ?: EMPTY_PLAYBACK_STATE
        val metadata = mediaBrowserConnection.currentPodCast.value ?: NOTHING_PLAYING
        if (metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null) {
            updateState(playbackState, metadata)
        }
    }

    /**
     * Same as playbackStateObserver, except that the metadata comes from the emission and the
     * state from the connection's current value.
     */
    private val mediaMetadataObserver = Observer<MediaMetadataCompat> {
        val playbackState = mediaBrowserConnection.playbackState.value ?: EMPTY_PLAYBACK_STATE
        val metadata = it ?: NOTHING_PLAYING
        if (metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null) {
            updateState(playbackState, metadata)
        }
    }

    init {
        // A blank playlist ID registers nothing, so mediaItems never gets a value and updateState
        // has nothing to map.
        if (playlistId.isNotBlank()) {
            val args = Bundle()
            args.putInt(
                    "be.pellatix.podcast.service.MEDIA_TYPE",
                    MediaType.TYPE_PLAYLIST.ordinal
            )
            mediaBrowserConnection.subscribe(playlistId, args, playistSubscriptionCallback)
            mediaBrowserConnection.subscribe(playlistId, subscriptionCallback)
            // observeForever has no lifecycle owner, so these observers stay attached until
            // onCleared removes them.
            mediaBrowserConnection.playbackState.observeForever(playbackStateObserver)
            mediaBrowserConnection.currentPodCast.observeForever(mediaMetadataObserver)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Remove the permanent observers from the MediaBrowserConnection.
        mediaBrowserConnection.playbackState.removeObserver(playbackStateObserver)
        mediaBrowserConnection.currentPodCast.removeObserver(mediaMetadataObserver)
        // And then, finally, unsubscribe the media ID that was being watched.
        mediaBrowserConnection.unsubscribe(playlistId, subscriptionCallback)
        // Removes the bundle-carrying callback too, matching the first subscription made in init.
        mediaBrowserConnection.unsubscribe(playlistId, playistSubscriptionCallback)
    }

    private fun updateState(
            playbackState: PlaybackStateCompat,
            mediaMetadata: MediaMetadataCompat
    ) {
        // Buffering counts as playing, so the pause icon shows while audio loads; for example,
        // STATE_BUFFERING gives ic_pause_white and STATE_PAUSED gives ic_play_white.
        val playIcon = if (playbackState.state == PlaybackStateCompat.STATE_PLAYING
                || playbackState.state == PlaybackStateCompat.STATE_BUFFERING
        ) {
            R.drawable.ic_pause_white
        } else {
            R.drawable.ic_play_white
        }


        // Only the item whose media ID matches the current metadata gets the play or pause icon;
        // every other item is reset to 0. If no list has been posted yet, nothing is posted.
        _mediaItems.postValue(mediaItems.value?.map {
            // Maps over mediaItems.value, which can lag behind a postValue from the IO coroutine
            // that has not yet been delivered.
            it.copy(playbackRes = if (it.mediaId == mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
                playIcon
            } else
                0
            )
        } ?: return)

    }

    /**
     * A click on the current clip toggles between pause and play; a click on any other clip starts
     * that clip by media ID with no extras.
     */
    fun onClipMediaItemClicked(item: ClipMediaData) {
        val nowPlaying = mediaBrowserConnection.currentPodCast.value?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        if (item.mediaId == nowPlaying) {
            // A null state, as before any playback state arrives, falls to else and calls play.
            when (mediaBrowserConnection.playbackState.value?.state) {
                PlaybackStateCompat.STATE_PLAYING,
                PlaybackStateCompat.STATE_BUFFERING -> mediaBrowserConnection.transportControls.pause()
                else -> mediaBrowserConnection.transportControls.play()
            }
        } else {
            mediaBrowserConnection.transportControls.playFromMediaId(item.mediaId, null)
        }
    }

    /**
     * Lets ViewModelProvider build the view model with the playlist ID and connection, which a
     * no-argument construction cannot supply.
     */
    class Factory(
            private val mediaId: String,
            private val mediaSessionConnection: MediaBrowserConnection
    ) : ViewModelProvider.NewInstanceFactory() {

        /**
         * The cast is unchecked: create returns a PlaylistViewModel whatever modelClass asks for.
         */
        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>) =
                PlaylistViewModel(mediaId, mediaSessionConnection) as T
    }
}
