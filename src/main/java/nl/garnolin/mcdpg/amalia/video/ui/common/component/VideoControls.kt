package nl.garnolin.mcdpg.amalia.video.ui.common.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaSeekBar
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaSeekBarDefaults
import nl.garnolin.mcdpg.amalia.video.ui.R
import nl.garnolin.mcdpg.amalia.video.ui.common.controller.VideoController
import nl.garnolin.mcdpg.amalia.video.ui.common.skin.LocalVideoPlayerSkin
import nl.garnolin.mcdpg.amalia.video.ui.common.skin.VideoPlayerSkin
import nl.garnolin.mcdpg.amalia.video.ui.common.util.isFullscreen
import nl.garnolin.mcdpg.amalia.video.ui.pip.isPipSupported
import nl.garnolin.mcdpg.amalia.video.ui.provider.LocalVideoFeatures
import nl.garnolin.mcdpg.amalia.video.ui.provider.isPipEnabled
import nl.garnolin.mcdpg.amalia.video.ui.theme.LocalVideoColors
import nl.garnolin.mcdpg.amalia.video.ui.theme.VideoColors

/**
 * Default video controls overlay.
 *
 * VideoControls is responsible for rendering the controls based on the current
 * [VideoPlayerSkin] provided via [LocalVideoPlayerSkin].
 *
 * Supported skins:
 * - [VideoPlayerSkin.BrandSkin] – Default brand-specific player controls
 * - [VideoPlayerSkin.ZiggoSkin] – Ziggo player controls
 *
 * Any other skin renders an empty overlay.
 *
 * This composable does not contain any playback logic. It delegates actions to
 * [VideoController] and only renders UI based on the controller's state.
 *
 * @param controller Controller exposing player state and actions.
 * @param onFullscreenClick Callback invoked when fullscreen toggle is clicked.
 * @param modifier Modifier applied to the controls container.
 * @param onPipClick Optional callback for Picture-in-Picture action.
 */
@Composable
fun VideoControls(
    controller: VideoController,
    onFullscreenClick: () -> Unit,
    modifier: Modifier = Modifier,
    onPipClick: (() -> Unit)? = null,
) {
    val colors: VideoColors = LocalVideoColors.current
    val skin = LocalVideoPlayerSkin.current

    Box(
        modifier = modifier
            .background(colors.overlay)
            .padding(horizontal = 8.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Other skins still get the overlay background and horizontal padding, just with no
        // controls inside.
        when (skin) {
            is VideoPlayerSkin.BrandSkin -> VideoBrandControls(controller, skin, onFullscreenClick, onPipClick, Modifier.fillMaxSize())
            is VideoPlayerSkin.ZiggoSkin -> VideoZiggoControls(controller, skin, onFullscreenClick, Modifier.fillMaxSize())
            else -> { /* No overlay for other skins */ }
        }
    }
}

/**
 * Default brand controls layout.
 *
 * This layout includes:
 * - Quality and PiP controls (top-end)
 * - Play/Pause button (center)
 * - Seek bar with optional buffering indicator (bottom-center)
 * - Live indicator and progress (bottom-start)
 * - Subtitles, volume, and fullscreen buttons (bottom-end)
 *
 * @param controller Controller for player interactions.
 * @param playerSkin The brand skin configuration.
 * @param onFullscreenClick Callback for fullscreen toggle.
 * @param onPipClick Optional callback for Picture-in-Picture toggle.
 * @param modifier Modifier applied to the layout.
 */
@Composable
private fun VideoBrandControls(
    controller: VideoController,
    playerSkin: VideoPlayerSkin.BrandSkin,
    onFullscreenClick: () -> Unit,
    onPipClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    val features = LocalVideoFeatures.current
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Row(
            modifier = Modifier.align(Alignment.TopEnd),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Hidden when there are no video tracks. The click lambda reads the track list from
            // state when tapped, not when composed.
            if (controller.state.videoTracks.isNotEmpty()) {
                VideoIconButton(
                    painter = painterResource(R.drawable.mcdpg_ic_quality),
                    onClick = { controller.showQualityPicker(controller.state.videoTracks) },
                )
            }
            // All three conditions must hold: platform support, the feature flag, and a callback
            // from the caller. The Ziggo layout takes no PiP callback, so it never shows this
            // button.
            if (isPipSupported() && features.isPipEnabled() && onPipClick != null) {
                VideoIconButton(
                    painter = painterResource(R.drawable.mcdpg_ic_pip_enter),
                    onClick = onPipClick,
                )
            }
        }

        VideoPlayButton(controller.state.playState, Modifier.align(Alignment.Center), controller::togglePlay)

        // With no progress state the seek bar is left out entirely, and so is the time readout in
        // the bottom row.
        controller.state.progress?.let { state ->
            val progress = if (state.duration == 0L) 0f else state.position.toFloat() / state.duration
            val buffered = state.bufferedFraction
            // Only thumb and progress colours come from the skin; the buffered and inactive track
            // colours keep the library defaults.
            val seekColors = AmaliaSeekBarDefaults.colors(playerSkin.seekBarThumbColor, playerSkin.seekBarProgressColor)

            // The 32.dp bottom padding lifts the seek bar above the control row, which is aligned
            // to the same bottom edge further down.
            AmaliaSeekBar(
                progress = progress,
                onChange = controller::seek,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(bottom = 32.dp),
                colors = seekColors,
                buffer = buffered,
                onFinished = controller::seekFinished,
            )
        }

        // Composed after the seek bar, so this row draws on top of it where the two overlap.
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                modifier = Modifier.padding(start = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (controller.state.isLive) VideoLiveIndicator()
                controller.state.progress?.let { VideoProgress(it.duration, it.position) }
            }

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (controller.state.subtitleTracks.isNotEmpty()) {
                    // The icon only reflects whether subtitles are on; tapping opens the track
                    // picker instead of toggling them.
                    val icon = if (controller.state.isSubtitlesEnabled) {
                        painterResource(R.drawable.mcdpg_ic_subtitles_on)
                    } else {
                        painterResource(R.drawable.mcdpg_ic_subtitles_off)
                    }

                    // Like the quality button, the subtitle list is read from state at click time.
                    VideoIconButton(icon, { controller.showSubtitlesPicker(controller.state.subtitleTracks) })
                }

                val volumeIcon = if (controller.state.isMuted) {
                    painterResource(R.drawable.mcdpg_ic_volume_off)
                } else {
                    painterResource(R.drawable.mcdpg_ic_volume_on)
                }

                VideoIconButton(volumeIcon, controller::toggleVolume)

                if (controller.state.isFullscreenEnabled) {
                    // The icon follows isFullscreen() rather than controller state, while the
                    // click is handed to the caller's callback.
                    val icon = if (isFullscreen()) {
                        painterResource(R.drawable.mcdpg_ic_fullscreen_exit)
                    } else {
                        painterResource(R.drawable.mcdpg_ic_fullscreen_enter)
                    }

                    VideoIconButton(icon, onFullscreenClick)
                }
            }
        }
    }
}

/**
 * Default Ziggo controls layout.
 *
 * Minimal control set:
 * - Volume and progress (bottom-start)
 * - Fullscreen toggle (bottom-end)
 * - Play/Pause (center)
 *
 * @param controller Controller for player interactions.
 * @param playerSkin The Ziggo-specific skin configuration.
 * @param onFullscreenClick Callback for fullscreen toggle.
 * @param modifier Modifier applied to the layout.
 */
@Composable
fun VideoZiggoControls(
    controller: VideoController,
    playerSkin: VideoPlayerSkin.ZiggoSkin,
    onFullscreenClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        VideoPlayButton(controller.state.playState, Modifier.align(Alignment.Center), controller::togglePlay)

        // A fixed 80.dp band at the bottom: the seek bar sits at its top edge, above the control
        // row aligned to the bottom of the same area.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .height(80.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            controller.state.progress?.let { state ->
                val progress = if (state.duration == 0L) 0f else state.position.toFloat() / state.duration
                val buffered = state.bufferedFraction
                val seekColors = AmaliaSeekBarDefaults.colors(
                    thumbColor = playerSkin.seekBarThumbColor,
                    progressTrackColor = playerSkin.seekBarProgressColor,
                    bufferTrackColor = playerSkin.seekBarBufferColor,
                    trackBackgroundColor = playerSkin.seekBarTrackColor,
                )
                val seekStyle = AmaliaSeekBarDefaults.style()

                AmaliaSeekBar(
                    progress = progress,
                    onChange = controller::seek,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth(),
                    colors = seekColors,
                    style = seekStyle,
                    buffer = buffered,
                    onFinished = controller::seekFinished,
                )
            }
        }

        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val icon = if (controller.state.isMuted) {
                    painterResource(R.drawable.mcdpg_ic_ziggo_volume_off)
                } else {
                    painterResource(R.drawable.mcdpg_ic_ziggo_volume_on)
                }

                VideoIconButton(icon, controller::toggleVolume)
                controller.state.progress?.let { VideoProgress(it.duration, it.position) }
            }
            // Fullscreen is offered only when the state enables it; otherwise the volume group is
            // the only item in the row.
            if (controller.state.isFullscreenEnabled) {
                val icon = if (isFullscreen()) {
                    painterResource(R.drawable.mcdpg_ic_ziggo_fullscreen_exit)
                } else {
                    painterResource(R.drawable.mcdpg_ic_ziggo_fullscreen_enter)
                }

                VideoIconButton(icon, onFullscreenClick)
            }
        }
    }
}
