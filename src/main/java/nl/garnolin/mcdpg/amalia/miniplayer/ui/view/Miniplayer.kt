/*
 * Shows the miniplayer bar through NullableAnimatedVisibility, driven by a nullable view state,
 * with a slide-and-fade animation. It forwards each state field and every click callback unchanged
 * to MiniplayerContent.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.common.compose.animation.NullableAnimatedVisibility
import nl.garnolin.mcdpg.amalia.miniplayer.ui.viewmodel.MiniplayerViewState

@Composable
fun Miniplayer(
    state: MiniplayerViewState?,
    onPlayPauseClick: () -> Unit,
    onCloseClick: () -> Unit,
    onSpeedClick: () -> Unit,
    onContainerClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // On entry the bar slides up from half its own height below its resting place while fading in,
    // and exit reverses this; a 64-pixel-tall bar moves 32 pixels.
    NullableAnimatedVisibility(value = state, enter = slideInVertically { height -> height / 2 } + fadeIn(), exit = slideOutVertically { height -> height / 2 } + fadeOut()) {
        // The content reads every field from the state passed in as it. The caller's modifier gets
        // fillMaxWidth appended, so the bar spans the available width.
        MiniplayerContent(
            speed = it.speed,
            isSpeedActive = it.isSpeedActive,
            progress = it.progress,
            title = it.title,
            isPlaying = it.isPlaying,
            isLoading = it.isLoading,
            image = it.image,
            onPlayPauseClick = onPlayPauseClick,
            onCloseClick = onCloseClick,
            onSpeedClick = onSpeedClick,
            onContainerClicked = onContainerClick,
            modifier = modifier.fillMaxWidth()
        )
    }
}
