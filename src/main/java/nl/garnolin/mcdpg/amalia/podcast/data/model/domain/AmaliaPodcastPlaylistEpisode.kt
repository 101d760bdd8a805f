/*
 * Pairs an episode with its own share info, a last-modified value, a playback fraction and a
 * completed flag, none derived from another.
 */
package nl.garnolin.mcdpg.amalia.podcast.data.model.domain

import nl.garnolin.mcdpg.amalia.model.ShareInfo

public data class AmaliaPodcastPlaylistEpisode(
    val podcastEpisode: AmaliaPodcastEpisode,
    val shareInfo: ShareInfo,
    val lastModified: Long,
    val playthroughFraction: Float,
    val isCompleted: Boolean,
)
