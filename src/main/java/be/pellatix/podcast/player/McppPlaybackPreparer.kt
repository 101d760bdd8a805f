/*
 * Handles media-session preparation requests for ExoPlayer. Only the prepare/play-from-media-id
 * path does work: it loads a clip through the podcast source and, once metadata arrives, replaces
 * the shared concatenating source's contents with that one clip and starts playback. The other
 * prepare variants are no-ops, and custom commands are reported as handled.
 */
package be.pellatix.podcast.player

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.session.PlaybackStateCompat

import be.pellatix.podcast.extensions.toMediaSource
import be.pellatix.podcast.service.catalog.PodcastSource
import be.pellatix.podcast.tracking.OmnyTrackerManager

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.upstream.DataSource

import com.pellatix.videoplayer.amalia.player.PlayerManagerPool

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class McppPlaybackPreparer(
        private val podcastSource: PodcastSource,
        private val exoPlayer: ExoPlayer,
        private val dataSourceFactory: DataSource.Factory,
        private val mediaSource: ConcatenatingMediaSource) : MediaSessionConnector.PlaybackPreparer {

    /**
     * This bitmask is what the session connector advertises to controllers as supported
     * preparation actions.
     */
    override fun getSupportedPrepareActions(): Long =
            PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH or
            PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH

    override fun onPrepare(playWhenReady: Boolean) {
    }

    /**
     * Loads the clip for the given media id and starts playing it as the only item in the player.
     */
    override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
        mediaId?.let {
            // The clip loads asynchronously, and the player work in the callback is moved to the
            // main dispatcher before it touches the player or the media source.
            podcastSource.loadClip(it) { metadata ->
                GlobalScope.launch(Dispatchers.Main) {
                    // start tracking listening clip
                    OmnyTrackerManager.start(it)

                    // handle metadata
                    mediaSource.clear()
                    // Clearing first and inserting at index 0 leaves this clip as the only item,
                    // so seeking to window 0, position 0 starts it from the beginning.
                    mediaSource.addMediaSource(0, metadata.toMediaSource(dataSourceFactory))
                    exoPlayer.prepare(mediaSource)
                    exoPlayer.seekTo(0, 0)
                    // Playback starts whether or not playWhenReady was requested.
                    exoPlayer.playWhenReady = true
                    PlayerManagerPool.stopAll()
                }
            }
        }
    }

    override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) {}

    /**
     * Returning true marks every custom command as consumed, even though none is acted on.
     */
    override fun onCommand(player: Player, command: String, extras: Bundle?, cb: ResultReceiver?): Boolean = true

    override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) = Unit
}
