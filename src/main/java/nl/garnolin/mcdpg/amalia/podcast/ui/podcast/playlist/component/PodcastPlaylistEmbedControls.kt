/*
 * Renders the playback controls row for a playlist embed: a seek bar that stretches across the
 * width, followed by a fixed-size play button. Everything shown is read from a
 * PodcastPlaylistEmbedState. The seek bar's fill is computed from the state's position and
 * duration in milliseconds. Seek drags, seek release and play taps are passed straight to the
 * caller's callbacks, so the state itself is updated elsewhere.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButton
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaSeekBar
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaSeekBarDefaults
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonState as PlayState
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.model.PodcastPlaylistEmbedState

@Composable
internal fun PodcastPlaylistEmbedControls(
    state: PodcastPlaylistEmbedState,
    onPlayClick: (PlayState) -> Unit,
    onSeekChange: (Float) -> Unit,
    onSeekStop: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Progress is derived from millis; a zero duration yields no progress
            val totalMillis = state.duration.durationMillis
            val currentMillis = state.position.durationMillis
            // For example, a position of 30000 ms and a duration of 120000 ms gives a progress of
            // 0.25.
            val progress = if (totalMillis == 0L) 0f else currentMillis.toFloat() / totalMillis.toFloat()
            // weight(1f) gives the seek bar whatever width remains after the 56dp button and the
            // 16dp gap.
            AmaliaSeekBar(
                progress = progress,
                onChange = onSeekChange,
                colors = AmaliaSeekBarDefaults.colors(
                    thumbColor = AmaliaColors.White
                ),
                enabled = state.isSeekEnabled,
                onFinished = onSeekStop,
                modifier = Modifier
                    .weight(1f)
            )
            // requiredSize keeps the button at 56dp even if the parent's constraints are tighter
            // or looser.
            AmaliaPlayButton(
                state = state.playState,
                onClick = onPlayClick,
                modifier = Modifier.requiredSize(56.dp)
            )
        }
    }
}
