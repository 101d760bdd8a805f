/*
 * Helpers for the video UI: fullscreen is detected by the composition's context being the
 * fullscreen activity, view-model keys join a class's simple name with a player key, and the
 * aspect ratio is computed from a media3 VideoSize.
 */
package nl.garnolin.mcdpg.amalia.video.ui.common.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.media3.common.VideoSize

import java.util.UUID
import kotlin.reflect.KClass

import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerKey
import nl.garnolin.mcdpg.amalia.video.ui.fullscreen.VideoFullscreenActivity

@Composable
internal fun isFullscreen(): Boolean = LocalContext.current is VideoFullscreenActivity

internal fun viewModelKey(
    viewModel: KClass<*>,
    playerKey: AmaliaVideoPlayerKey,
) = "${viewModel.simpleName}-${playerKey.value}"

// Returns 0 when either dimension is unknown, to avoid dividing by zero.
internal fun VideoSize.calculateAspectRatio(): Float {
    return if (height != 0 && width != 0) {
        // The pixel ratio corrects for non-square pixels, so 1920x1080 at ratio 1.0 gives about
        // 1.78.
        width * pixelWidthHeightRatio / height
    } else {
        0f
    }
}

internal inline fun <reified T : Any> viewModelKey(id: UUID) = viewModelKey(T::class, AmaliaVideoPlayerKey(id))
