/*
 * Kinds of podcast item; PodcastInfo parcels these by enum name.
 */
package be.pellatix.podcast.model

enum class PodcastType {
    CLIP,
    PLAYLIST,
    PROGRAM,
    UNKNOWN }
