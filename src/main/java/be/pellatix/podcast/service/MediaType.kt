/*
 * Internal set of media categories: clips, programs, playlists and their clips.
 */
package be.pellatix.podcast.service

internal enum class MediaType {
    TYPE_CLIP,
    TYPE_PROGRAMS,
    TYPE_PROGRAM_CLIPS,
    TYPE_PLAYLIST,
    TYPE_PLAYLIST_CLIPS
}
