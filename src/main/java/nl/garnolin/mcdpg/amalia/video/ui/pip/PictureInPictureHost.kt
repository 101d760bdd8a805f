package nl.garnolin.mcdpg.amalia.video.ui.pip

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerKey
import nl.garnolin.mcdpg.amalia.video.ui.common.util.viewModelKey
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Composable that hosts the [PictureInPictureView] when the application is in Picture in Picture (PiP) mode.
 * It binds the video player and manages the lifecycle of the PiP view.
 *
 * @param playable The [AmaliaVideoPlayable] instance to be displayed in the Picture in Picture mode.
 * @param playerKey The key to differentiate between multiple players.
 * @param onClosePipMode Callback to be invoked when PiP mode is closed.
 * @param modifier The modifier to be applied to the host container.
 * @param model The [PictureInPictureViewModel] instance used to manage PiP state and behavior.
 * @param content The content to be displayed when not in PiP mode.
 */
@Composable
fun PictureInPictureHost(
    playable: AmaliaVideoPlayable,
    playerKey: AmaliaVideoPlayerKey,
    onClosePipMode: () -> Unit,
    modifier: Modifier = Modifier,
    model: PictureInPictureViewModel = koinViewModel<PictureInPictureViewModel>(
        key = viewModelKey(PictureInPictureViewModel::class, playerKey),
        scope = AmaliaKoinScopeProvider.get(),
        parameters = { parametersOf(playerKey) },
    ),
    content: @Composable BoxScope.() -> Unit,
) {
    val isInPipMode: Boolean = isInPipMode()
    LaunchedEffect(isInPipMode) {
        // Leaving PiP only unbinds the view. The player stays bound until the close effect below
        // runs.
        if (!isInPipMode) {
            model.unbindView()
        }
    }

    PictureInPictureCloseEffect {
        // The player is unbound before the caller is told that PiP closed.
        model.unbindPlayer()
        onClosePipMode()
    }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Exactly one branch is composed, so the regular content leaves composition while in PiP.
        if (isInPipMode) {
            PictureInPictureHostContent(
                playable = playable,
                playerKey = playerKey,
                model = model,
                modifier = Modifier.fillMaxSize(),
                onClosePipMode = onClosePipMode,
            )
        } else {
            content()
        }
    }
}

/**
 * Composable that renders the [PictureInPictureView] and handles the binding of the video player.
 *
 * @param playable The [AmaliaVideoPlayable] instance to be displayed.
 * @param playerKey The key to differentiate between multiple players.
 * @param model The [PictureInPictureViewModel] instance used to manage PiP state and behavior.
 * @param modifier The modifier to be applied to the [AndroidView].
 * @param onClosePipMode Callback to be invoked when PiP mode is closed.
 */
@Composable
private fun PictureInPictureHostContent(
    playable: AmaliaVideoPlayable,
    playerKey: AmaliaVideoPlayerKey,
    model: PictureInPictureViewModel,
    modifier: Modifier = Modifier,
    onClosePipMode: () -> Unit,
) {
    // This is called only from the PiP branch, so the receiver exists only while PiP mode is
    // active.
    PictureInPictureBroadcastReceiver(model, playable)

    // Keying on playable and playerKey discards the old view when either changes, so the factory
    // runs again and binds a fresh PictureInPictureView. Without it, the AndroidView would keep
    // the view bound to the previous playable.
    key(playable, playerKey) {
        AndroidView(
            factory = { context ->
                val view: PictureInPictureView = PictureInPictureView(context)
                model.bindView(playable, view, onClosePipMode)

                view
            },
            modifier = modifier.fillMaxSize(),
        )
    }
}
