/*
 * Lays out the embedded podcast playlist card: blurred artwork as the background, a header at the
 * top, and below it a body chosen by state.section. Main shows the episode section, wired to the
 * episode, play and seek callbacks. Description shows scrollable text. Any other section shows
 * nothing under the header. Every callback is passed straight through, and the only state held
 * here is the description's scroll position.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.image.BlurredImage
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonState
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model.PodcastPlaylistItemData
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.model.PodcastPlaylistEmbedSection
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.model.PodcastPlaylistEmbedState

@Composable
fun PodcastPlaylistEmbedContent(
    state: PodcastPlaylistEmbedState,
    onEpisodeClick: (PodcastPlaylistItemData) -> Unit,
    onPlayClick: (AmaliaPlayButtonState) -> Unit,
    onSeekChange: (ratio: Float) -> Unit,
    onSeekStop: () -> Unit,
    onToggleAbout: () -> Unit,
    modifier: Modifier = Modifier
) {
    // When imageUrl is null, an empty string is passed and the overlay is transparent. Clip is
    // applied before background, so the background colour follows the 8 dp rounded corners.
    BlurredImage(
        state.imageUrl ?: "",
        modifier
            .clip(RoundedCornerShape(8.dp))
            .background(color = PodcastPlaylistEmbedDefaults.backgroundColor)
            .fillMaxWidth(),
        // Darken the blurred artwork only when there is an image
        if (state.imageUrl != null) Color.Black.copy(alpha = 0.25f) else Color.Transparent
    ) {
        // Top and horizontal padding are applied as separate modifiers, and there is no bottom
        // padding.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header receives the full state but only the about toggle, none of the playback
            // callbacks.
            PodcastPlaylistEmbedHeader(
                state = state,
                onToggleAbout = onToggleAbout
            )

            when (state.section) {
                // Only this branch uses the episode, play and seek callbacks. The seek ratio is
                // forwarded unchanged.
                PodcastPlaylistEmbedSection.Main -> PodcastPlaylistEmbedSectionMain(
                    state = state,
                    onEpisodeClick = onEpisodeClick,
                    onPlayClick = onPlayClick,
                    onSeekChange = onSeekChange,
                    onSeekStop = onSeekStop
                )

                // The description has its own remembered scroll state, so long text scrolls inside
                // the card while the header stays fixed above it. The position is kept only while
                // this branch stays composed.
                PodcastPlaylistEmbedSection.Description -> Text(
                    text = state.description,
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .verticalScroll(rememberScrollState()),
                    color = AmaliaColors.White
                )

                else -> Unit
            }
        }
    }
}
