/*
 * Shows a dialog listing playlist episodes for screen reader users, headed by a tappable close
 * label. Tapping an episode calls dismiss and then passes that episode to onEpisodeClick. Tapping
 * the label or any other dismiss request only calls dismiss. The dialog stays on screen while the
 * caller keeps composing it, so the caller must stop doing so when dismiss is called.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model.PodcastPlaylistItemData

@Composable
public fun PodcastPlaylistEmbedScreenReaderEpisodeListDialog(
    episodes: List<PodcastPlaylistItemData>,
    onEpisodeClick: (PodcastPlaylistItemData) -> Unit,
    dismiss: () -> Unit,
) {
    Dialog(
        onDismissRequest = { dismiss() }
    ) {
        // The column fills the dialog's full width but only 90 percent of the available height, on
        // a white background.
        Column(
            Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.9f)
                .background(AmaliaColors.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The close text doubles as the dialog's heading, so screen reader users can reach it
            // by heading navigation.
            Text(
                text = provideString(StringKey.Common.ContentDescription.Close),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        dismiss()
                    }
                    .padding(10.dp)
                    .semantics {
                        heading()
                    },
                color = AmaliaColors.Black,
                textAlign = TextAlign.Center
            )
            // With an empty episode list, only the close label is shown.
            LazyColumn {
                items(episodes) { episode ->
                    PodcastPlaylistEmbedItem(episode, {
                        // Dismiss runs before onEpisodeClick, so the caller hides the dialog
                        // before handling the chosen episode.
                        dismiss()
                        onEpisodeClick(episode)
                    }, AmaliaColors.Black)
                }
            }
        }
    }
}
