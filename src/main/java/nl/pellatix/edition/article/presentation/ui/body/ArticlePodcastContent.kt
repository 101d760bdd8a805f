/*
 * Embeds a podcast player chosen by the kind of PodcastViewData: a single episode by its id, or a
 * playlist by its slug and program slug. Each embed has a fixed height. A fixed spacer follows
 * both kinds.
 */
package nl.pellatix.edition.article.presentation.ui.body

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.MCDPGPodcastPlaylistEmbed
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.MCDPGPodcastSingleEmbed
import nl.pellatix.edition.article.model.body.PodcastViewData
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
internal fun ArticlePodcastContent(
    podcast: PodcastViewData
) {
    when (podcast) {
        is PodcastViewData.Episode -> EpisodePodcast(podcastId = podcast.podcastId)
        is PodcastViewData.Playlist -> PlaylistPodcast(
            slug = podcast.podcastSlug,
            programSlug = podcast.programSlug
        )
    }

    // The spacer is outside the when, so both the episode and the playlist get the same gap below.
    Spacer(modifier = Modifier.height(height = Spacing.x400))
}

@Composable
fun EpisodePodcast(
    podcastId: String
) {
    // The episode embed is always 175 dp tall, whatever the screen size.
    MCDPGPodcastSingleEmbed(podcastId, Modifier.height(height = 175.dp))
}

@Composable
fun PlaylistPodcast(
    slug: String,
    programSlug: String
) {
    // The embed takes programSlug before slug, the reverse of this function's parameters. Its
    // height is fixed at 440 dp.
    MCDPGPodcastPlaylistEmbed(programSlug, slug, Modifier.height(height = 440.dp))
}
