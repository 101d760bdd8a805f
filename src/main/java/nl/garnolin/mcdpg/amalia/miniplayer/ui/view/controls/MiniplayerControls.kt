/*
 * Lays out one miniplayer row from plain values and callbacks, taking colours, icons and font
 * weight from the theme in LocalMiniplayerTheme. It holds no state, so the caller passes
 * everything in. Progress is passed in too, but here it only decides whether the speed button
 * shows.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view.controls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import nl.garnolin.mcdpg.amalia.miniplayer.ui.model.MiniplayerProgress
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.LocalMiniplayerTheme

/**
 * The miniplayer's row: artwork, title, speed, play/pause and close.
 */
@Composable
internal fun MiniplayerControls(
    speed: String,
    isSpeedActive: Boolean,
    progress: MiniplayerProgress,
    title: String,
    isPlaying: Boolean,
    isLoading: Boolean,
    image: String,
    onPlayPauseClick: () -> Unit,
    onCloseClick: () -> Unit,
    onSpeedClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val theme = LocalMiniplayerTheme.current
    // The row is full width, with 10 dp side padding and 10 dp between items, all centred
    // vertically. The caller's modifier applies to this row only.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        MiniplayerCoverArt(image = image)
        // Weight 1 lets the title take all the space the fixed-size items leave and pushes the
        // buttons to the end. Long titles stop at two lines with an ellipsis.
        Text(
            text = title,
            color = theme.colors.mediaItemTitle,
            fontSize = 14.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )
        // Live audio plays at normal speed only.
        if (progress is MiniplayerProgress.Finite) {
            // The view model sets isActive when the speed is not 1.
            MiniplayerSpeedButton(
                isActive = isSpeedActive,
                speed = speed,
                onSpeedClick = onSpeedClick,
                foregroundColor = theme.colors.icons,
                fontWeight = theme.typography.speedFontWeight,
            )
        }
        // Play/pause and close are both 40 dp square, and isLoading goes to the play/pause button.
        MiniplayerPlayPauseButton(
            isPlaying = isPlaying,
            isLoading = isLoading,
            iconColor = theme.colors.icons,
            playIcon = theme.icons.play,
            pauseIcon = theme.icons.pause,
            onPlayPauseClicked = onPlayPauseClick,
            modifier = Modifier.size(40.dp),
        )
        MiniplayerCloseButton(
            color = theme.colors.icons,
            icon = theme.icons.close,
            onCloseClicked = onCloseClick,
            modifier = Modifier.size(40.dp),
        )
    }
}
