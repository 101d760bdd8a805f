/*
 * Connects to a media browser service and mirrors the state of its session into LiveData for
 * observers. Building the object starts the connection. On connect, MediaBrowserConnectionCallback
 * creates a MediaControllerCompat, registers MediaControllerCallback, fills the LiveData from the
 * controller's current values, runs the actions queued through whenConnected and subscribes to the
 * browser root, whose children reach the overridable onChildrenLoaded. After that, controller
 * callbacks post each change, while suspension, failure or session destruction unregister the
 * callback and mark the connection as down.
 */
package be.pellatix.podcast.client

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.RemoteException
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Posted in place of a null playback state, with STATE_NONE, position 0 and speed 0.
 */
val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
        .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
        .build()
/**
 * Posted in place of null metadata, so currentPodCast observers get a value instead of null.
 */
val NOTHING_PLAYING: MediaMetadataCompat = MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
        .build()

/**
 * Open so that subclasses can override onChildrenLoaded to receive the root's children.
 */
open class MediaBrowserConnection(val context: Context, componentName: ComponentName) {

    // Null until onConnected creates it; suspension only unregisters its callback and keeps the
    // reference.
    var mediaControllerCompat: MediaControllerCompat? = null
    private val mediaBrowserConnectionCallback = MediaBrowserConnectionCallback()
    private val mediaBrowserSubscriptionCallback = MediaBrowserSubscriptionCallback()
    private val mediaControllerCallback = MediaControllerCallback()

    private val mediaBrowser = MediaBrowserCompat(context,
            componentName,
            mediaBrowserConnectionCallback, null).apply {
        // connect() is called during construction, so connecting starts as soon as the object
        // exists.
        connect()
    }

    // Actions queued until the browser is connected
    private val onConnectedListeners: MutableList<() -> Unit> = mutableListOf()

    // Decides by the LiveData value, which changes only once a posted value is applied on the main
    // thread; returns true whether the action runs now or is queued.
    fun whenConnected(performAction: () -> Unit): Boolean {
        if (isConnected.value == true) {
            performAction()
        } else {
            onConnectedListeners.add(performAction)
        }
        return true
    }

    // postValue applies these starting values later on the main thread, so value reads null until
    // that happens.
    private val _queueIndex = MutableLiveData<Int>().apply { postValue(0) }
    private val _isConnected = MutableLiveData<Boolean>().apply { postValue(false) }
    private val _playbackState = MutableLiveData<PlaybackStateCompat>().apply { postValue(EMPTY_PLAYBACK_STATE) }
    private val _currentPodCast = MutableLiveData<MediaMetadataCompat>().apply { postValue(NOTHING_PLAYING) }
    // These two have no starting value until the controller provides one.
    private val _queue = MutableLiveData<List<MediaSessionCompat.QueueItem>>()
    private val _audioSessionId = MutableLiveData<Int>()

    // A false argument only posts the flag, so actions still queued wait for the next connect.
    fun setConnected(connected: Boolean) {
        if (connected) {
            synchronized(onConnectedListeners) {
                // Listeners are removed before running, so each runs once. Ones queued while
                // running are taken in the next pass.
                // They run before the connected flag is posted, so they still read false.
                while (onConnectedListeners.isNotEmpty()) {
                    val listeners = onConnectedListeners.toList()
                    onConnectedListeners.clear()
                    for (listener in listeners) {
                        listener.invoke()
                    }
                }
            }
        }
        _isConnected.postValue(connected)
    }

    val queueIndex: LiveData<Int> = _queueIndex
    val isConnected: LiveData<Boolean> = _isConnected
    val playbackState: LiveData<PlaybackStateCompat> = _playbackState
    val currentPodCast: LiveData<MediaMetadataCompat> = _currentPodCast
    val queue: LiveData<List<MediaSessionCompat.QueueItem>> = _queue
    val audioSessionId: LiveData<Int> = _audioSessionId

    open fun onChildrenLoaded(
            parentId: String,
            children: List<MediaBrowserCompat.MediaItem>) {
    }

    fun subscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        mediaBrowser.subscribe(parentId, callback)
    }

    fun sendCustomAction(action: String, args: Bundle?, callback: MediaBrowserCompat.CustomActionCallback?) =
            mediaBrowser.sendCustomAction(action, args, callback)

    fun subscribe(parentId: String, bundle: Bundle, callback: MediaBrowserCompat.SubscriptionCallback) =
            mediaBrowser.subscribe(parentId, bundle, callback)

    fun unsubscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) =
            mediaBrowser.unsubscribe(parentId, callback)

    fun disconnect() =
            mediaBrowser.disconnect()

    // Throws IllegalStateException when used before onConnected has created the controller.
    val transportControls: MediaControllerCompat.TransportControls get() {
        return (mediaControllerCompat
                ?: throw IllegalStateException("MediaController is null!")).transportControls
    }

    // Gives 0 when there is no controller or no playback state; PlaybackStateCompat.position is
    // the position from the last state update and does not advance between updates.
    val position: Long get() = mediaControllerCompat?.playbackState?.position ?: 0L

    inner class MediaControllerCallback : MediaControllerCompat.Callback() {

        /**
         * The audio session id is posted only when the key is present, so extras without it keep
         * the previous id.
         */
        override fun onExtrasChanged(extras: Bundle?) {
            super.onExtrasChanged(extras)

            if (extras == null) {
                return
            }

            if (extras.containsKey("be.pellatix.podcast.PARAM_EXTRA_AUDIO_SESSION")) {
                _audioSessionId.postValue(extras.getInt("be.pellatix.podcast.PARAM_EXTRA_AUDIO_SESSION"))
            }
        }

        /**
         * Only the queue index event is handled; null extras give 0, and so does a bundle without
         * the key, because getInt defaults to 0.
         */
        override fun onSessionEvent(event: String?, extras: Bundle?) {
            when (event) {
                "be.pellatix.podcast.service.QUEUE_INDEX_CHANGED" -> {
                    val newIndex = extras?.getInt("be.pellatix.podcast.service.QUEUE_INDEX") ?: 0
                    _queueIndex.postValue(newIndex)
                }
            }
        }

        override fun onQueueChanged(queue: MutableList<MediaSessionCompat.QueueItem>?) {
            // A null queue is posted as an empty list, so observers never receive null.
            _queue.postValue(queue.orEmpty())
            super.onQueueChanged(queue)
        }

        /**
         * A destroyed session is handled like a suspension, which unregisters the callback and
         * marks the connection as down.
         */
        override fun onSessionDestroyed() {
            mediaBrowserConnectionCallback.onConnectionSuspended()
        }

        override fun onPlaybackStateChanged(playbackState: PlaybackStateCompat?) {
            _playbackState.postValue(playbackState ?: EMPTY_PLAYBACK_STATE)
        }

        override fun onMetadataChanged(mediaMetadata: MediaMetadataCompat?) {
            _currentPodCast.postValue(mediaMetadata ?: NOTHING_PLAYING)
        }
    }

    inner class MediaBrowserSubscriptionCallback : MediaBrowserCompat.SubscriptionCallback() {
        /**
         * Forwards the root's children, loaded through the subscription made in onConnected, to
         * the outer overridable method.
         */
        override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>) {
            this@MediaBrowserConnection.onChildrenLoaded(parentId, children)
        }
    }

    inner class MediaBrowserConnectionCallback : MediaBrowserCompat.ConnectionCallback() {

        /**
         * Registers the callback first, then seeds the LiveData, then marks the connection as up,
         * so queued actions find a controller and current values.
         */
        override fun onConnected() {
            try {
                // The MediaControllerCompat constructor can throw RemoteException, which skips
                // seeding and setConnected(true).
                mediaControllerCompat = MediaControllerCompat(context, mediaBrowser.sessionToken).also {
                    it.registerCallback(mediaControllerCallback)
                }

                mediaControllerCompat?.let { mediaController ->
                    _currentPodCast.value = mediaController.metadata ?: NOTHING_PLAYING
                    _playbackState.value = mediaController.playbackState ?: EMPTY_PLAYBACK_STATE
                    _queue.value = mediaController.queue.orEmpty()

                    val extras = mediaController.extras
                    if (extras != null && extras.containsKey("be.pellatix.podcast.PARAM_EXTRA_AUDIO_SESSION")) {
                        _audioSessionId.value = extras.getInt("be.pellatix.podcast.PARAM_EXTRA_AUDIO_SESSION")
                    }
                }

                setConnected(true)
            } catch (e: RemoteException) {
            }

            // Runs even when creating the controller threw, because it sits outside the try block.
            mediaBrowser.subscribe(mediaBrowser.root, mediaBrowserSubscriptionCallback)
        }

        override fun onConnectionSuspended() {
            // Stops controller updates; the controller reference stays set, so transportControls
            // still returns its controls.
            mediaControllerCompat?.unregisterCallback(mediaControllerCallback)
            super.onConnectionSuspended()

            setConnected(false)
        }

        override fun onConnectionFailed() {
            mediaControllerCompat?.unregisterCallback(mediaControllerCallback)
            super.onConnectionFailed()

            setConnected(false)
        }
    }
}
