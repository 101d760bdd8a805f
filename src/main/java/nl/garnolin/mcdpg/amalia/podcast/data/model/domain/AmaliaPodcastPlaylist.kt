/*
 * Groups playlist episode entries with the playlist's title, image, description and a clip count
 * kept apart from the list size.
 */
package nl.garnolin.mcdpg.amalia.podcast.data.model.domain

import nl.garnolin.mcdpg.amalia.model.Image

public data class AmaliaPodcastPlaylist(
    val episodes: List<AmaliaPodcastPlaylistEpisode>,
    val title: String,
    val image: Image,
    val numberOfClips: Int,
    val description: String,
)
