/*
 * Feeds the podcast dialog with playback state and now-playing details taken from a media browser
 * connection, and starts playback through a playback controller. Two observers are attached
 * forever at construction: one mirrors the connection's playback state, the other splits each
 * metadata update into poster URL, title, thumbnail and subtitle, and each is published through
 * its own LiveData. Every publish uses postValue, so updates may come from any thread and reach
 * observers later on the main thread. onCleared undoes the observers and disconnects. The Factory
 * passes in both dependencies.
 */
package be.pellatix.podcast.ui.dialog

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ARTIST
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ART_URI
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_ID
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE
import android.support.v4.media.session.PlaybackStateCompat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import be.pellatix.podcast.client.EMPTY_PLAYBACK_STATE
import be.pellatix.podcast.client.MediaBrowserConnection
import be.pellatix.podcast.client.NOTHING_PLAYING
import be.pellatix.podcast.extensions.toUri
import be.pellatix.podcast.model.PodcastInfo
import be.pellatix.podcast.model.PodcastType
import be.pellatix.podcast.player.PodcastPlaybackController
import be.pellatix.podcast.ui.base.viewmodel.BaseViewModel

class PodcastDialogViewModel(
    val mediaBrowserConnection: MediaBrowserConnection,
    val podcastController: PodcastPlaybackController
) : BaseViewModel() {

    /**
     * Assigned last in the metadata observer, so metadataLiveData is posted after the four detail
     * fields for the same update.
     */
    private var metadata: MediaMetadataCompat? = null
        set(value) {
            field = value
            metadataLiveData.postValue(value)
        }

    private var posterUrl: String = ""
        set(value) {
            field = value
            posterUrlLiveData.postValue(value)
        }
    val posterUrlLiveData: MutableLiveData<String> = MutableLiveData()

    private var title: String = ""
        set(value) {
            field = value
            titleLiveData.postValue(value)
        }
    val titleLiveData: MutableLiveData<String> = MutableLiveData()

    private var thumbnail: String = ""
        set(value) {
            field = value
            thumbnailLiveData.postValue(value)
        }
    val thumbnailLiveData: MutableLiveData<String> = MutableLiveData()

    private var subtitle: String = ""
        set(value) {
            field = value
            subtitleLiveData.postValue(value)
        }
    val subtitleLiveData: MutableLiveData<String> = MutableLiveData()

    val metadataLiveData: MutableLiveData<MediaMetadataCompat> = MutableLiveData()

    /**
     * Starts at EMPTY_PLAYBACK_STATE so observers get a non-null state before the connection
     * reports anything.
     */
    private val _playbackState = MutableLiveData<PlaybackStateCompat>().apply {
        value = EMPTY_PLAYBACK_STATE
    }

    val playbackState: LiveData<PlaybackStateCompat>
        get() = _playbackState

    /**
     * A null state from the connection is replaced by EMPTY_PLAYBACK_STATE, so playbackState never
     * emits null from here.
     */
    private val playbackStateObserver = androidx.lifecycle.Observer<PlaybackStateCompat> {
        _playbackState.postValue(it ?: EMPTY_PLAYBACK_STATE)
    }

    /**
     * Kotlin runs initializers and init blocks top to bottom, so this block must stay below
     * playbackStateObserver; above it, the observer would still be null when registered.
     */
    init {
        mediaBrowserConnection.playbackState.observeForever(playbackStateObserver)
    }

    /**
     * Null metadata becomes NOTHING_PLAYING. Fields update only when the metadata carries a media
     * ID; otherwise the earlier poster, title, thumbnail, subtitle and metadata are kept.
     */
    private val metadataObserver = androidx.lifecycle.Observer<MediaMetadataCompat> {
        val safeMetadata = it ?: NOTHING_PLAYING

        if (safeMetadata.getString(METADATA_KEY_MEDIA_ID) != null) {

            posterUrl = safeMetadata.getString(METADATA_KEY_ALBUM_ART_URI).toUri().toString()
            // A missing title or artist becomes an empty string rather than null, matching the
            // non-null String fields.
            title = safeMetadata.getString(METADATA_KEY_TITLE) ?: ""
            thumbnail = safeMetadata.getString(METADATA_KEY_ART_URI).toUri().toString()
            subtitle = safeMetadata.getString(METADATA_KEY_ARTIST) ?: ""

            metadata = safeMetadata

        }
    }

    /**
     * Like the first init block, this must follow metadataObserver's initializer.
     */
    init {
        mediaBrowserConnection.currentPodCast.observeForever(metadataObserver)
    }

    /**
     * observeForever registrations are not tied to a lifecycle, so they must be removed here, or
     * the connection keeps this ViewModel reachable after it is cleared.
     */
    override fun onCleared() {
        podcastController.onCleared()

        mediaBrowserConnection.playbackState.removeObserver(playbackStateObserver)
        mediaBrowserConnection.currentPodCast.removeObserver(metadataObserver)
        mediaBrowserConnection.disconnect()
    }

    /**
     * Does nothing when the ID or type is null. Playlists and clips go to their own controller
     * calls, and any other type is ignored.
     */
    fun setPodcastInfo(info: PodcastInfo) {
        val podcastId = info.id ?: return
        when (info.type ?: return) {
            PodcastType.PLAYLIST -> podcastController.playPlaylist(podcastId)
            PodcastType.CLIP -> podcastController.playClipId(podcastId)
            else -> {}
        }
    }

    class Factory(
        private val connection: MediaBrowserConnection,
        private val podcastPlaybackController: PodcastPlaybackController
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Ignores modelClass and always builds a PodcastDialogViewModel, so this factory only fits
         * requests for that class; any other type fails the unchecked cast where the result is
         * used.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PodcastDialogViewModel(connection, podcastPlaybackController) as T
        }
    }
}
