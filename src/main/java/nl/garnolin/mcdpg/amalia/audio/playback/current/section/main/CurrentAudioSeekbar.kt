package nl.garnolin.mcdpg.amalia.audio.playback.current.section.main

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioSectionState

/**
 * Slider (seekbar) for the current audio which allows skipping to any position in the media.
 *
 * @param state Main current audio section state containing the content to display
 * @param sideMargin margin applied to the slider to make it smaller
 * @param foregroundColor color used to show the thumb and the part that has already played in the slider
 * @param onSeek lambda which is invoked when the thumb is moved in the Slider
 * @param onSeekFinished lambda which is invoked when the thumb is released in the Slider
 * @param modifier Modifier to be applied to the seekbar
 *
 */
@Composable
internal fun CurrentAudioSeekbar(
    state: CurrentAudioSectionState.Main,
    sideMargin: Dp,
    foregroundColor: Color,
    onSeek: (Float) -> Unit,
    onSeekFinished: () -> Unit,
    modifier: Modifier = Modifier
) {
    // When the seekbar is hidden, nothing is composed and no space is taken.
    if (state.showSeekbar) {
        // Control margin with padding, leaving room for half of the 8dp thumb.
        val padding = sideMargin - 8.dp / 2
        // The unplayed part of the track uses the same color at half opacity.
        val inactiveTrackColor = foregroundColor.copy(alpha = 0.5f)
        val colors = SliderDefaults.colors(
            thumbColor = foregroundColor,
            activeTrackColor = foregroundColor,
            inactiveTrackColor = inactiveTrackColor
        )
        // A null progress shows the thumb at the start. With the default 0 to 1 range, onSeek
        // receives a fraction. For example, a sideMargin of 16dp gives 12dp of padding on each
        // side.
        Slider(
            value = state.progressFraction ?: 0f,
            onValueChange = onSeek,
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = padding),
            onValueChangeFinished = onSeekFinished,
            colors = colors
        )
    }
}
