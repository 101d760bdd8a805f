/*
 * Shows a video fullscreen, with a Koin view model keyed by the player key supplying state and
 * events, an Android view hosting the player, and a Compose overlay for the controls. Every way
 * out (back press, the view's fullscreen toggle, the bound view's callback, the overlay's exit
 * action, and player-destroyed or completed events) goes through exitFullscreen. That function
 * sets a flag which the lifecycle stop handler reads, so leaving fullscreen does not stop
 * playback. The player view's laid-out coordinates are kept in shared state and fed to both
 * automatic and manual picture-in-picture setup.
 */
package nl.garnolin.mcdpg.amalia.video.ui.fullscreen

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerKey
import nl.garnolin.mcdpg.amalia.video.ui.common.component.VideoContainer
import nl.garnolin.mcdpg.amalia.video.ui.common.component.VideoContent
import nl.garnolin.mcdpg.amalia.video.ui.common.component.VideoLifecycleEffect
import nl.garnolin.mcdpg.amalia.video.ui.common.model.AmaliaVideoConfig
import nl.garnolin.mcdpg.amalia.video.ui.common.model.AmaliaVideoEvent
import nl.garnolin.mcdpg.amalia.video.ui.common.util.viewModelKey
import nl.garnolin.mcdpg.amalia.video.ui.pip.PictureInPictureData
import nl.garnolin.mcdpg.amalia.video.ui.pip.enterPipMode
import nl.garnolin.mcdpg.amalia.video.ui.pip.maybeSetupAutoPip
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
internal fun VideoFullscreenContent(
    config: AmaliaVideoConfig,
    playable: AmaliaVideoPlayable,
    playerKey: AmaliaVideoPlayerKey,
    onExitFullscreen: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: VideoFullscreenViewModel =
        koinViewModel(
            key = viewModelKey(VideoFullscreenViewModel::class, playerKey),
            scope = AmaliaKoinScopeProvider.get(),
            parameters = { parametersOf(config, playerKey) },
        ),
) {
    val context = LocalContext.current
    // Only ever set to true here and never reset, so after any exit request every later stop skips
    // viewModel.stop().
    val isExitingFullscreen = remember { mutableStateOf(false) }
    // Stays null until the AndroidView is first laid out, so picture-in-picture data built before
    // then carries null coordinates.
    val videoPlayerCoordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }

    // Keyed on onExitFullscreen so BackHandler gets the same lambda until the caller's callback
    // changes.
    val onVideoExitFullscreen = remember(onExitFullscreen) { { exitFullscreen(onExitFullscreen, isExitingFullscreen) } }

    BackHandler(onBack = onVideoExitFullscreen)

    // Keyed on playerKey, so collection restarts for a new player and keeps the onExitFullscreen
    // captured when it launched.
    LaunchedEffect(playerKey) {
        viewModel.events.collect { event ->
            if (event is AmaliaVideoEvent.PlayerDestroyed || event is AmaliaVideoEvent.VideoCompleted) {
                exitFullscreen(onExitFullscreen, isExitingFullscreen)
            }
        }
    }

    // Launch pip mode when going to home screen
    LaunchedEffect(videoPlayerCoordinates.value, playable, viewModel.state, viewModel.videoSize) {
        // Reruns whenever coordinates, playable, state or video size change, so the auto
        // picture-in-picture setup always gets current values.
        context.maybeSetupAutoPip(
            PictureInPictureData(
                isPlaying = viewModel.state.isPlaying,
                playable = playable,
                videoSize = viewModel.videoSize,
                layoutCoordinates = videoPlayerCoordinates.value,
            ),
        )
    }

    VideoLifecycleEffect(
        onStop = {
            if (!isExitingFullscreen.value) {
                // Skipped once an exit is underway, so a stop caused by leaving fullscreen does
                // not stop the player.
                viewModel.stop()
            }
        },
    )

    VideoContainer(
        modifier =
            modifier
                .clickable { viewModel.toggleInterface() }
                .fillMaxSize(),
    ) {
        // A new playable or player key discards the old view and reruns the factory, which binds
        // the new view to the view model.
        key(playable, playerKey) {
            AndroidView(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .onGloballyPositioned {
                            videoPlayerCoordinates.value = it
                        },
                factory = { context ->
                    VideoFullscreenView(context).apply {
                        // The factory runs once per key, so these listeners keep the exit lambda
                        // that existed when the view was created.
                        viewModel.bindView(playable, this) {
                            onVideoExitFullscreen()
                        }
                        setFullscreen(true)
                        setOnFullscreenListener {
                            onVideoExitFullscreen()
                        }
                        setOnTogglePlayListener(viewModel::togglePlay)
                        setOnToggleVolumeListener(viewModel::toggleVolume)
                    }
                },
                update = { it.updateState(viewModel.state) },
            )
        }
        // Does the same as onVideoExitFullscreen and is remembered on the same key, so the overlay
        // gets a stable callback.
        val onExitFullscreenRemember =
            remember(onExitFullscreen) {
                {
                    exitFullscreen(onExitFullscreen, isExitingFullscreen)
                }
            }

        VideoContent(
            viewModel.state,
            viewModel,
            onExitFullscreenRemember,
            Modifier.fillMaxSize(),
        ) {
            // Reads the coordinates at tap time, not at composition, so the latest layout is used.
            enterPipMode(context, viewModel, playable, videoPlayerCoordinates)
        }
    }
}

private fun exitFullscreen(
    onExitFullscreen: () -> Unit,
    isExitingFullscreen: MutableState<Boolean>,
) {
    // Set before the callback so that a stop triggered by leaving fullscreen already sees the
    // flag.
    isExitingFullscreen.value = true
    onExitFullscreen()
}

private fun enterPipMode(
    context: Context,
    model: VideoFullscreenViewModel,
    videoPlayable: AmaliaVideoPlayable,
    videoPlayerCoordinates: MutableState<LayoutCoordinates?>,
) {
    context.enterPipMode(
        PictureInPictureData(
            layoutCoordinates = videoPlayerCoordinates.value,
            isPlaying = model.state.isPlaying,
            playable = videoPlayable,
            videoSize = model.videoSize,
        ),
    )
}
