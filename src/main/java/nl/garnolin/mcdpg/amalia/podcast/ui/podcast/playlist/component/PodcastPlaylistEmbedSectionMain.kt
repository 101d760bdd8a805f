/*
 * Renders the main part of an embedded podcast playlist, with playback controls and a footer above
 * a lazily built episode list, and passes every user action to the caller's callbacks. The list's
 * own semantics are replaced by one clickable description, so a screen reader meets it as a single
 * control. Activating that control sets a remembered flag, which shows an episode-list dialog
 * composed after the column in the same Box. Picking an episode there calls the same
 * onEpisodeClick as tapping a row, and dismissing the dialog clears the flag.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonState
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.model.PodcastPlaylistEmbedState
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model.PodcastPlaylistItemData

@Composable
public fun PodcastPlaylistEmbedSectionMain(
    state: PodcastPlaylistEmbedState,
    onEpisodeClick: (PodcastPlaylistItemData) -> Unit,
    onPlayClick: (AmaliaPlayButtonState) -> Unit,
    onSeekChange: (Float) -> Unit,
    onSeekStop: () -> Unit,
) {
    // Because the flag is held with remember, it survives recomposition but resets to false
    // whenever this composable leaves composition.
    var showScreenReaderEpisodeList by remember { mutableStateOf(false) }
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PodcastPlaylistEmbedControls(
                state = state,
                onPlayClick = onPlayClick,
                onSeekChange = onSeekChange,
                onSeekStop = onSeekStop,
                modifier = Modifier.fillMaxWidth(),
            )
            PodcastPlaylistEmbedFooter(state = state, modifier = Modifier.fillMaxWidth())
            val episodeListContDesc = provideString(StringKey.Common.ContentDescription.OpenEpisodeList)
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .clearAndSetSemantics {
                        contentDescription = episodeListContDesc
                        // clearAndSetSemantics removes each row's own semantics from accessibility
                        // services, so this action is the screen reader's only way to reach
                        // episodes. Returning true reports the action as handled.
                        onClick {
                            showScreenReaderEpisodeList = true
                            true
                        }
                    },
            ) {
                if (state.isPlaylistLoaded) {
                    // Dividers appear only between rows because index 0 is skipped, so three
                    // episodes give two dividers.
                    itemsIndexed(state.episodeItems) { index, episode ->
                        if (index > 0) {
                            HorizontalDivider(
                                modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                                color = AmaliaColors.White.copy(alpha = 0.2f),
                            )
                        }
                        PodcastPlaylistEmbedItem(
                            item = episode,
                            onClick = { onEpisodeClick(episode) },
                            foregroundColor = AmaliaColors.White,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                } else {
                    // While the playlist is not loaded, four empty items are emitted in place of
                    // episode rows.
                    items(4) {
                        // Placeholder rows while the playlist is loading
                    }
                }
            }
        }
        // Episodes come from the current state on each recomposition, so the dialog follows list
        // updates. Calling dismiss sets the flag back to false, which removes the dialog.
        if (showScreenReaderEpisodeList) {
            PodcastPlaylistEmbedScreenReaderEpisodeListDialog(
                episodes = state.episodeItems,
                onEpisodeClick = onEpisodeClick,
                dismiss = { showScreenReaderEpisodeList = false },
            )
        }
    }
}
