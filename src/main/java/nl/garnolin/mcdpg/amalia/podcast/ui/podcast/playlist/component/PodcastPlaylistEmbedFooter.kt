/*
 * Shows the "position / duration" time label under a playlist embed, in white 12sp text, taken
 * from PodcastPlaylistEmbedState. It gives screen readers a spoken description built from the
 * contentDescription forms of both times.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.sp

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.model.PodcastPlaylistEmbedState

@Composable
internal fun PodcastPlaylistEmbedFooter(
    state: PodcastPlaylistEmbedState,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // When the duration is hidden, the Row is still laid out but stays empty.
        if (state.isDurationVisible) {
            // Uses the contentDescription forms rather than formattedText, so the spoken text
            // differs from the visible one.
            val progressContentDescription = provideString(
                StringKey.Common.ContentDescription.Progress(
                    current = state.position.contentDescription,
                    total = state.duration.contentDescription
                )
            )
            Text(
                text = "${state.position.formattedText} / ${state.duration.formattedText}",
                color = AmaliaColors.White,
                fontSize = 12.sp,
                modifier = Modifier.semantics {
                    // Replaces the slash-separated visible text with the localized progress phrase
                    // for accessibility services.
                    contentDescription = progressContentDescription
                }
            )
        }
    }
}
