/*
 * Controls for a native video ad: a play/pause button and a countdown of the seconds left. Both
 * read the shared VideoState and return early, drawing nothing, in the states that their showOn
 * list marks as hidden. Icons load from the template's url with a bundled drawable as the
 * fallback, and one helper applies the padding and optional size of both controls.
 */
package be.pellatix.advertising.banner.xandr.viewmodel

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import be.pellatix.advertising.banner.xandr.model.Color
import be.pellatix.advertising.banner.xandr.model.NativeAdModel
import be.pellatix.advertising.banner.xandr.model.Padding
import be.pellatix.advertising.banner.xandr.model.Size
import be.pellatix.advertising.video.ima.VideoState
import be.pellatix.advertising.xandr.R
import coil3.compose.rememberAsyncImagePainter
import io.heap.autocapture.compose.instrumentation.Material3ButtonHeapWrapper

/** The icon at the template's url, or the given drawable while it loads or when there is none. */
@Composable
fun buildSvgIcon(icon: String?, @DrawableRes fallback: Int): Painter {
    // The fallback painter is built first because it serves as the result for a blank icon and
    // also as the placeholder and error painter of the remote load.
    val fallbackPainter = painterResource(fallback)
    // A null, empty or whitespace-only url skips loading entirely.
    if (icon.isNullOrBlank()) return fallbackPainter
    return rememberAsyncImagePainter(model = icon, placeholder = fallbackPainter, error = fallbackPainter)
}

/**
 * Padding comes before the size, so width and height are the inner size. A null size, or a null
 * dimension in it, leaves that dimension to the content.
 */
private fun Modifier.sized(padding: Padding, size: Size?) = this
    .padding(padding.left.dp, padding.top.dp, padding.right.dp, padding.bottom.dp)
    .then(size?.width?.let { Modifier.width(it.dp) } ?: Modifier)
    .then(size?.height?.let { Modifier.height(it.dp) } ?: Modifier)

/**
 * Maps VideoState's current flags onto the parameters of isHidden; the inAd flag is passed as
 * isStarted.
 */
private fun List<be.pellatix.advertising.banner.xandr.model.ShowOnState>.isHidden(videoState: VideoState) = isHidden(
    isPaused = videoState.paused.value,
    isInteracted = videoState.interacted.value,
    isCompleted = videoState.ended.value,
    isStarted = videoState.inAd.value,
    isFailed = videoState.error.value,
)

/** Plays or pauses the video ad, shown in the states its showOn names. */
class VideoPlayPauseViewModel(
    private val model: NativeAdModel.VideoPlayPause,
    private val videoState: VideoState,
    private val testTag: String,
) : NativeAdViewModel() {
    @Composable
    override fun ComposedView(modifier: Modifier) {
        // The early return drops the button from the layout entirely while it is hidden.
        if (model.showOn.isHidden(videoState)) return
        // The button also counts as paused before the ad is playing. With paused false and inAd
        // false, it shows the play icon and a tap calls play.
        val paused = videoState.paused.value || !videoState.inAd.value
        Material3ButtonHeapWrapper(
            onClick = { if (paused) videoState.play() else videoState.pause() },
            colors = ButtonDefaults.buttonColors(containerColor = Color.transparent.buildColor()),
            contentPadding = PaddingValues(0.dp),
            modifier = modifier.sized(model.padding, model.size).testTag(testTag),
        ) {
            Image(
                painter = if (paused) buildSvgIcon(model.playIcon, R.drawable.play_icon) else buildSvgIcon(model.pauseIcon, R.drawable.pause_icon),
                contentDescription = testTag,
            )
        }
    }
}

/** The seconds left of the video ad, shown in the states its showOn names. */
class VideoCountdownModel(
    private val model: NativeAdModel.VideoCountdown,
    private val videoState: VideoState,
) : NativeAdViewModel() {
    @Composable
    override fun ComposedView(modifier: Modifier) {
        if (model.showOn.isHidden(videoState)) return
        Text(
            text = runCatching { String.format(model.format, videoState.remainingSeconds.intValue) }.getOrDefault(""),
            modifier = modifier.sized(model.padding, null),
            color = model.textColor.buildColor(),
            fontSize = model.fontSize.sp,
        )
    }
}
