/*
 * Public entry point for embedding one podcast by mediaId; it passes both arguments unchanged to
 * PodcastSingleEmbed.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component.PodcastSingleEmbed

@Composable
fun MCDPGPodcastSingleEmbed(
    mediaId: String,
    modifier: Modifier = Modifier
) {
    PodcastSingleEmbed(
        mediaId = mediaId,
        modifier = modifier
    )
}
