/*
 * Shows an inline video player whose view model comes from Koin, keyed by the player key, and
 * passes the same player to a fullscreen screen. Events from the view model go to the caller's
 * listener, while clicks and view callbacks go back to the view model. A counter key rebuilds the
 * native view after fullscreen closes. A flag lets the stop callback skip one stop while
 * fullscreen is being launched. Depending on state, a picture-in-picture overlay or the normal
 * content is drawn over the video view.
 */
package nl.garnolin.mcdpg.amalia.video.ui.frame

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.common.compose.modifier.onWindowVisibilityChange
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerInteraction
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerKey
import nl.garnolin.mcdpg.amalia.video.ui.common.component.VideoContainer
import nl.garnolin.mcdpg.amalia.video.ui.common.component.VideoContent
import nl.garnolin.mcdpg.amalia.video.ui.common.component.VideoLifecycleEffect
import nl.garnolin.mcdpg.amalia.video.ui.common.component.VideoPipOverlay
import nl.garnolin.mcdpg.amalia.video.ui.common.model.AmaliaVideoConfig
import nl.garnolin.mcdpg.amalia.video.ui.common.model.AmaliaVideoEvent
import nl.garnolin.mcdpg.amalia.video.ui.common.util.viewModelKey
import nl.garnolin.mcdpg.amalia.video.ui.fullscreen.VideoFullscreenArguments
import nl.garnolin.mcdpg.amalia.video.ui.fullscreen.rememberVideoFullscreenLauncher
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
internal fun VideoFrame(
    config: AmaliaVideoConfig,
    playable: AmaliaVideoPlayable,
    playerKey: AmaliaVideoPlayerKey,
    listener: ((AmaliaVideoEvent) -> Unit)?,
    modifier: Modifier = Modifier,
    viewModel: VideoFrameViewModel = koinViewModel(
        key = viewModelKey(VideoFrameViewModel::class, playerKey),
        scope = AmaliaKoinScopeProvider.get(),
        parameters = { parametersOf(config, playerKey) },
    ),
) {
    var recreateViewKey by remember { mutableIntStateOf(0) }
    // Set by enterFullscreen and cleared by the next onStop, so only one stop is skipped per
    // launch.
    var isEnteringFullscreen by remember { mutableStateOf(false) }
    val currentListener by rememberUpdatedState(listener)

    // Returning from fullscreen recreates the view so it rebinds to the player
    val launcher = rememberVideoFullscreenLauncher(playerKey) {
        recreateViewKey++
    }

    // The flag is set before the launch so that the stop caused by the new screen already sees it.
    fun enterFullscreen() {
        isEnteringFullscreen = true
        viewModel.notifyInteraction(AmaliaVideoPlayerInteraction.ClickToFullscreen)
        launcher.launch(VideoFullscreenArguments(config, playable, playerKey))
    }

    // Collection restarts only when playerKey changes; if the listener is null, events are
    // collected and dropped.
    LaunchedEffect(playerKey) {
        viewModel.events.collect { event ->
            currentListener?.invoke(event)
        }
    }

    VideoLifecycleEffect(
        onStop = {
            // Keep playback alive while handing over to the fullscreen screen
            if (!isEnteringFullscreen) viewModel.stop() else isEnteringFullscreen = false
        },
    )

    VideoContainer(
        modifier = modifier
            .clickable(enabled = config.interfaceEnabled) { viewModel.toggleInterface() }
    ) {
        // A change in the playable, the player key or the counter discards the view and binds a
        // fresh one.
        key(playable, playerKey, recreateViewKey) {
            AndroidView(
                modifier = Modifier
                    .fillMaxSize()
                    .onWindowVisibilityChange {
                        viewModel.stop()
                    },
                factory = { context ->
                    VideoFrameView(context).apply {
                        // The view is bound to the player first, then shown in inline mode with
                        // its callbacks attached.
                        viewModel.bindView(playable, this)
                        setFullscreen(false)
                        setOnFullscreenListener(::enterFullscreen)
                        setOnTogglePlayListener(viewModel::togglePlay)
                        setOnToggleVolumeListener(viewModel::toggleVolume)
                    }
                },
                update = { view ->
                    view.updateState(viewModel.state)
                },
            )
        }

        // In picture-in-picture mode the overlay replaces the controls.
        if (viewModel.state.isInPipMode()) {
            VideoPipOverlay(Modifier.fillMaxSize())
        } else {
            VideoContent(viewModel.state, viewModel, { enterFullscreen() }, Modifier.fillMaxSize())
        }
    }
}
