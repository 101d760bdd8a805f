/*
 * Draws the overlay layers of a video player. Inside a Box, later children draw on top of earlier
 * ones: the controls, then an unmute badge at the top left, then a clickout element at the top
 * right, then a loading overlay. Each layer is driven by one field of VideoState, and every user
 * action goes to the shared controller. The track sheet is emitted after the Box, only while its
 * state is Visible.
 */
package nl.garnolin.mcdpg.amalia.video.ui.common.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.common.compose.animation.NullableAnimatedVisibility
import nl.garnolin.mcdpg.amalia.video.ui.common.controller.VideoController
import nl.garnolin.mcdpg.amalia.video.ui.common.controller.VideoState
import nl.garnolin.mcdpg.amalia.video.ui.common.track.VideoTrackSheet
import nl.garnolin.mcdpg.amalia.video.ui.common.track.VideoTrackSheetState

@Composable
internal fun VideoContent(
    state: VideoState,
    controller: VideoController,
    onFullscreenClick: () -> Unit,
    modifier: Modifier = Modifier,
    onPipClick: (() -> Unit)? = null
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The controls fade in and out with showVideoControls and fill the Box, so the badges and
        // the overlay declared after them sit above them.
        AnimatedVisibility(
            visible = state.showVideoControls,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            VideoControls(
                controller,
                onFullscreenClick,
                Modifier.fillMaxSize(),
                onPipClick
            )
        }
        AnimatedVisibility(
            visible = state.isMuted,
            enter = fadeIn(),
            exit = fadeOut(),
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(10.dp),
        ) {
            // Shown only while muted; tapping it calls the controller's toggleVolume.
            VideoUnMuteButton(controller::toggleVolume)
        }
        // The clickout element appears only while clickoutOrNull is non-null, and the non-null
        // value is handed to VideoClickOut as it.
        NullableAnimatedVisibility(
            value = state.clickoutOrNull,
            enter = fadeIn(),
            exit = fadeOut(),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(10.dp),
        ) {
            VideoClickOut(it, controller)
        }
        // Declared last, so it covers every other layer while buffering; it has no fade and
        // disappears as soon as isBuffering is false.
        if (state.isBuffering) {
            VideoLoadingOverlay(Modifier.fillMaxSize())
        }
    }
    state.trackSheetState.apply {
        // Inside apply, this is the sheet state, and the is check smart-casts it so it can be
        // passed as a Visible value.
        if (this is VideoTrackSheetState.Visible) {
            VideoTrackSheet(controller, this, Modifier.navigationBarsPadding())
        }
    }
}
