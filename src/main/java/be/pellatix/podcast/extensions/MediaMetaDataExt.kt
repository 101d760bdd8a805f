/*
 * Fills MediaMetadataCompat builders from programs, playlists and clips, and reads clip metadata
 * back into a PodcastInfo. Each builder overload writes into the receiver and returns it, so calls
 * can be chained before build(). Programs and playlists get only id, title and artwork plus flags
 * value 1. Clips get playback fields, flags value 2 and JSON-encoded playlist and chapter lists.
 * Every overload marks the item as not downloaded.
 */
package be.pellatix.podcast.extensions

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat

import be.pellatix.podcast.model.Clip
import be.pellatix.podcast.model.Playlist
import be.pellatix.podcast.model.PodcastInfo
import be.pellatix.podcast.model.PodcastType
import be.pellatix.podcast.model.Program

import com.google.gson.Gson

fun MediaMetadataCompat.Builder.from(exObject: Program): MediaMetadataCompat.Builder {
    this.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, exObject.id)
    this.putString(MediaMetadataCompat.METADATA_KEY_TITLE, exObject.name)
    this.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, exObject.artworkUrl)
    // The playlist and clip overloads use the same custom flags key; clips store 2 there instead
    // of 1.
    this.putLong("be.pellatix.podcast.extensions.mcpp.media.METADATA_KEY_UAMP_FLAGS", 1L)
    this.putLong(
        MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS,
        MediaDescriptionCompat.STATUS_NOT_DOWNLOADED
    )
    return this
}

fun MediaMetadataCompat.Builder.from(exObject: Playlist): MediaMetadataCompat.Builder {
    this.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, exObject.id)
    this.putString(MediaMetadataCompat.METADATA_KEY_TITLE, exObject.title)
    this.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, exObject.artworkUrl)
    this.putLong("be.pellatix.podcast.extensions.mcpp.media.METADATA_KEY_UAMP_FLAGS", 1L)
    this.putLong(
        MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS,
        MediaDescriptionCompat.STATUS_NOT_DOWNLOADED
    )
    return this
}

fun MediaMetadataCompat.Builder.from(clip: Clip): MediaMetadataCompat.Builder {
    this.apply {
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, clip.id)
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, clip.audioUrl)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, clip.programId)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, clip.description)
        // Seconds become milliseconds, as the duration key expects; 90 seconds is stored as 90000.
        putLong(MediaMetadataCompat.METADATA_KEY_DURATION, (clip.durationSeconds * 1000L).toLong())
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, clip.imageUrl)
        putString(MediaMetadataCompat.METADATA_KEY_ART_URI, clip.imageUrl)
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, clip.title)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, clip.title)
        putLong(
            "be.pellatix.podcast.extensions.mcpp.media.METADATA_KEY_UAMP_FLAGS",
            2L
        )
        val playlistIds = clip.playlistIds
        // A Gson serialisation failure only drops this key; the rest of the metadata is still
        // written.
        try {
            putString("be.pellatix.podcast.extensions.mcpp.media.METADATA_KEY_MCPP_PLAYLISTS", Gson().toJson(playlistIds))
        } catch (e: Exception) {
            // Ignore error -> do not include info in meta data
        }
        // Chapters are handled like the playlist ids, so either key can be missing on its own.
        val chapters = clip.chapters
        try {
            putString("be.pellatix.podcast.extensions.mcpp.media.METADATA_KEY_MCPP_CHAPTERS", Gson().toJson(chapters))
        } catch (e: Exception) {
            // Ignore error -> do not include info in meta data
        }
        putLong(
            MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS,
            MediaDescriptionCompat.STATUS_NOT_DOWNLOADED
        )
    }
    return this
}

/**
 * Reads back the id and media URI written by the clip overload; the type is fixed to CLIP whatever
 * the metadata holds.
 */
fun MediaMetadataCompat.toPodcastInfo() = PodcastInfo(
    id = this.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID),
    type = PodcastType.CLIP,
    source = this.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri().toString()
)
