package be.pellatix.podcast.extensions

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource

/**
 * Extension method for building media sources from a [MediaMetadataCompat] object.
 *
 * @param dataSourceFactory A [DataSource.Factory] used to create a data source to fetch the media source.
 */
fun MediaMetadataCompat.toMediaSource(dataSourceFactory: DataSource.Factory): ProgressiveMediaSource {
    val factory = ProgressiveMediaSource.Factory(dataSourceFactory)
    // Merges every metadata key, including the custom playlist and chapter keys, into the
    // description extras before the description becomes the tag; nothing is merged when extras is
    // null.
    description.extras?.putAll(bundle)
    val mediaSourceTag = description
    return factory.createMediaSource(MediaItem.Builder().setUri(getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri()).setTag(mediaSourceTag).build())
}

@Suppress("DEPRECATION")
fun MediaDescriptionCompat.toMediaSource(dataSourceFactory: DataSource.Factory): ProgressiveMediaSource {
    val factory = ProgressiveMediaSource.Factory(dataSourceFactory)
    // The tag carries only what this description already holds; no metadata is merged in.
    val mediaSourceTag = this
    return factory.createMediaSource(MediaItem.Builder().setUri(mediaUri).setTag(mediaSourceTag).build())
}
