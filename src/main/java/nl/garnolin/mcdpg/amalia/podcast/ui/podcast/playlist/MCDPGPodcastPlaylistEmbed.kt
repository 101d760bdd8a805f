/*
 * Public composable entry point for embedding a podcast playlist, so callers pass plain strings
 * instead of the internal slug type.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.PodcastPlaylistEmbed
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.model.PodcastPlaylistSlug

@Composable
public fun MCDPGPodcastPlaylistEmbed(
    showSlug: String,
    playlistSlug: String,
    modifier: Modifier = Modifier
) {
    // Both slugs are passed by position, show first and then playlist.
    PodcastPlaylistEmbed(slug = PodcastPlaylistSlug(showSlug, playlistSlug), modifier = modifier)
}
