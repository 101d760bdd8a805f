/*
 * Drives playback from the client side through a MediaBrowserConnection. playClipId either resumes
 * the clip already loaded or asks the session for the clip by media id. playPlaylist asks the
 * service to refresh a playlist and subscribes to it; the loaded children replace the session
 * queue, and the first one is played. The last playlist id is kept in playistId so that it is
 * unsubscribed before a new playlist and in onCleared.
 */
package be.pellatix.podcast.player

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import be.pellatix.podcast.client.MediaBrowserConnection
import be.pellatix.podcast.service.MediaType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PodcastPlaybackController(
    private val mediaBrowserConnection: MediaBrowserConnection
) {

    /**
     * Runs on the IO dispatcher. It removes every item in the current queue, adds each child in
     * order, then plays the first child's media id. An empty list clears the queue without
     * starting anything.
     */
    private val playlistSubscriptionCallback = object : MediaBrowserCompat.SubscriptionCallback() {
        override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>, options: Bundle) {
            GlobalScope.launch(Dispatchers.IO) {
                mediaBrowserConnection.mediaControllerCompat?.let { controller -> controller.queue?.forEach { controller.removeQueueItem(it.description) } }
                children.forEach {
                    mediaBrowserConnection.mediaControllerCompat?.addQueueItem(it.description)
                }
                if (children.isNotEmpty()) {
                    val first = children.first()
                    first.mediaId?.apply {
                        playClipId(this)
                    }
                }
            }
        }
    }

    /**
     * Set right after the connected block is handed to whenConnected, not after the subscription
     * is made.
     */
    private var playistId: String? = null

    fun playClipId(mediaId: String) {
        mediaBrowserConnection.whenConnected {
            val currentPodcast = mediaBrowserConnection.currentPodCast.value
            val transportControls = mediaBrowserConnection.transportControls

            val playbackState = mediaBrowserConnection.playbackState.value
            // The resume branch applies only when a clip is playing, buffering or paused and its
            // media id matches. For example, a paused clip with ACTION_PLAY_PAUSE gets play(). Any
            // other state or a different id falls through to playFromMediaId.
            if (playbackState?.state == PlaybackStateCompat.STATE_PLAYING || playbackState?.state == PlaybackStateCompat.STATE_BUFFERING || playbackState?.state == PlaybackStateCompat.STATE_PAUSED) {
                // same clip already loaded: only resume playback when possible
                if (mediaId == currentPodcast?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
                    val currentState = mediaBrowserConnection.playbackState.value
                    if (currentState != null && (currentState.actions and PlaybackStateCompat.ACTION_PLAY != 0L
                        || currentState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L && currentState.state == PlaybackStateCompat.STATE_PAUSED)
                    ) {
                        transportControls.play()
                    }
                    // Leaves the lambda so a matching clip is not requested again by media id.
                    return@whenConnected
                }
            }

            transportControls.playFromMediaId(mediaId, null)
        }
    }

    fun playPlaylist(mediaId: String) {
        playistId?.let {
            mediaBrowserConnection.unsubscribe(it, playlistSubscriptionCallback)
        }

        // refresh playlist
        mediaBrowserConnection.whenConnected {
            // The refresh request carries the playlist's media id in the extras. The subscription
            // that follows passes the ordinal of TYPE_PLAYLIST as the media type.
            val extras = Bundle().apply {
                putString("be.pellatix.podcast.service.MCPP_MEDIA_ID", mediaId)
            }
            mediaBrowserConnection.sendCustomAction("be.pellatix.podcast.service.MCPP_REFRESH_PLAYLIST", extras, null)

            // subscribe to the playlist to load its clips in the queue
            val bundle = Bundle().apply {
                putInt("be.pellatix.podcast.service.MEDIA_TYPE", MediaType.TYPE_PLAYLIST.ordinal)
            }
            mediaBrowserConnection.subscribe(mediaId, bundle, playlistSubscriptionCallback)

        }
        playistId = mediaId
    }

    /**
     * Must be called when the owner goes away so the playlist subscription does not outlive it.
     */
    fun onCleared() {
        playistId?.let {
            mediaBrowserConnection.unsubscribe(it, playlistSubscriptionCallback)
        }
    }

}
