package nl.garnolin.mcdpg.amalia.common.compose.player

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

/**
 * Seekbar used inside Amalia
 *
 * @param progress The current progress in the video, ranging from 0.0 to 1.0
 * @param onChange the function to call when progress is changed
 * @param colors the colors used for the seekbar, customizable with [AmaliaSeekBarDefaults]. Default is [AmaliaSeekBarDefaults.colors]
 * @param style the dimension used for the seekbar, customizable with [AmaliaSeekBarDefaults]. Default is [AmaliaSeekBarDefaults.style]
 * @param enabled sets whether the SeekBar is enabled (can be dragged) or not
 * @param buffer the amount of the video that is buffered, default is `0.0`
 * @param onStart the function to call when the thumb starts being dragged, default is empty function
 * @param onFinished the function to call when the thumb has been dropped after being dragged, default is empty function
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AmaliaSeekBar(
    progress: Float,
    onChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    colors: SeekBarColors = AmaliaSeekBarDefaults.colors(),
    style: SeekBarStyle = AmaliaSeekBarDefaults.style(),
    enabled: Boolean = true,
    buffer: Float = 0f,
    onStart: () -> Unit = {},
    onFinished: () -> Unit = {},
) {
    val isDragging = remember {
        mutableStateOf(false)
    }

    // Remembered without keys, so the onStart lambda from the first composition is the one called
    // on later drags. Dragging state is reset on stop, but onFinished is called only through
    // onValueChangeFinished.
    val seekBarInteractionSource = remember {
        SeekBarInteractionSource(
            onStart = {
                isDragging.value = true
                onStart()
            },
            onStop = {
                isDragging.value = false
            },
        )
    }

    // While dragging, the thumb grows by 25%: a 16.dp thumb animates to 20.dp over 200 ms.
    val dragSize = 1.25f

    val seekBarSize = animateDpAsState(
        targetValue = if (isDragging.value) {
            style.thumbSize * dragSize
        } else {
            style.thumbSize
        },
        animationSpec = tween(
            durationMillis = 200,
            easing = EaseOut,
        ),
        label = "ThumbAnimation",
    )

    val sliderColors = SliderDefaults.colors(
        thumbColor = colors.thumbColor,
        activeTrackColor = colors.progressTrackColor,
        inactiveTrackColor = colors.bufferTrackColor,
    )

    // The slider is controlled: the thumb and progress track move only when the caller passes the
    // new value back as progress.
    Slider(
        modifier = modifier,
        value = progress,
        onValueChange = onChange,
        colors = sliderColors,
        interactionSource = seekBarInteractionSource,
        onValueChangeFinished = onFinished,
        enabled = enabled,
        thumb = { _ ->
            if (enabled) {
                SliderDefaults.Thumb(
                    interactionSource = seekBarInteractionSource,
                    thumbSize = DpSize(seekBarSize.value, seekBarSize.value),
                    colors = sliderColors,
                    enabled = enabled,
                    // Keeps a thumb smaller than 20.dp centered within that area
                    modifier = Modifier.offset {
                        // Centers the thumb in a 20.dp area on both axes: a 12.dp thumb leaves
                        // 8.dp, so it is shifted 4.dp right and 4.dp down.
                        if (seekBarSize.value < 20.dp) {
                            (20.dp - seekBarSize.value).roundToPx().let {
                                IntOffset(it / 2, it / 2)
                            }
                        } else {
                            IntOffset(0, 0)
                        }
                    },
                )
            }
        },
        track = { _ ->
            SeekBarTrack(
                value = 1f,
                color = colors.trackBackgroundColor,
                style = style,
            )
            SeekBarTrack(
                value = buffer,
                color = colors.bufferTrackColor,
                style = style,
            )
            SeekBarTrack(
                value = progress,
                color = colors.progressTrackColor,
                style = style,
            )
        },
    )
}

@Composable
private fun SeekBarTrack(
    value: Float,
    color: Color,
    modifier: Modifier = Modifier,
    style: SeekBarStyle = AmaliaSeekBarDefaults.style(),
) {
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(style.trackHeight),
    ) {
        // The line is as thick as the canvas and fills value times its width, so 0.5 on a 300 px
        // canvas ends at 150 px.
        drawLine(
            color = color,
            start = Offset(
                x = 0f,
                y = center.y,
            ),
            end = Offset(
                x = size.width * value,
                y = center.y,
            ),
            strokeWidth = size.height,
            cap = if (style.rounded) StrokeCap.Round else StrokeCap.Butt,
        )
    }
}
