package nl.garnolin.mcdpg.amalia.common.compose.player

import android.animation.ValueAnimator
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * AmaliaAudioIndicator Composable.
 * Displays playing or paused state of the audio player.
 * If playing, the transition will be animated.
 * Else a static icon will be displayed
 *
 * @param playing represents the current state of the audio player button
 * @param modifier is the modifier to apply to this composable and any child.
 * @param bars Is the number of bars (vertical lines) of the audio indicator.
 * @param color Is the color of the bar items
 */
@Composable
public fun AmaliaAudioIndicator(
    playing: Boolean,
    modifier: Modifier = Modifier,
    bars: Int = 4,
    color: Color = Color.White,
) {
    // Remembered so the value survives recomposition. It is read only inside the draw lambda, so
    // animation ticks redraw the canvas without recomposing.
    val completion: MutableFloatState = remember { mutableFloatStateOf(0f) }
    // Local and reset on every recomposition; only the effect's closures keep hold of the running
    // animator.
    var animator: ValueAnimator? = null

    // Leaving this branch removes the effect, whose onDispose cancels the animator. Resuming
    // starts a new animator with fresh random keyframes.
    if (playing) {
        DisposableEffect(Unit) {
            animator = createAnimator { completion.floatValue = it }
            animator?.start()
            onDispose {
                animator?.cancel()
                animator = null
            }
        }
    }

    // completion is not a key because it is read at draw time.
    val onDraw: DrawScope.() -> Unit = remember(playing, bars, color) {
        {
            // With the 24dp canvas and 4 bars, 3 gaps of 2dp leave 18dp, so each bar is 4.5dp wide
            // and the last one ends at 24dp.
            val space = 2.dp.toPx()
            val barSpace = (bars - 1) * space
            val barWidth = (size.width - barSpace) / bars

            for (index in 0 until bars) {
                val barSize = calculateBarSize(
                    scope = this,
                    bars = bars,
                    index = index,
                    barWidth = barWidth,
                    completion = completion.floatValue,
                    playing = playing,
                )

                val barOffset = calculateBarOffset(
                    scope = this,
                    index = index,
                    space = space,
                    barSize = barSize,
                )

                // Half the width rounds both ends fully, so the square paused bars become dots.
                val radius = barSize.width / 2
                drawRoundRect(
                    topLeft = barOffset,
                    size = barSize,
                    cornerRadius = CornerRadius(radius, radius),
                    color = color,
                )
            }
        }
    }

    Canvas(modifier = modifier.size(24.dp), onDraw = onDraw)
}

// Calculates the size of the bar item
internal fun calculateBarSize(
    scope: DrawScope,
    bars: Int,
    index: Int,
    barWidth: Float,
    completion: Float,
    playing: Boolean,
): Size {
    if (!playing) {
        // If playing is false, return a square size
        return Size(barWidth, barWidth)
    }

    val height = scope.size.height
    // Even bars grow and odd bars shrink with completion, so neighbours move in opposite
    // directions. barWidth is the floor.
    val maxValue = if (index % 2 == 0) {
        max(height * completion, barWidth)
    } else {
        max((height) - completion * height, barWidth)
    }

    // Fixed per-index factor. For bars 4 and index 0 it is sin(0.8π) ≈ 0.59.
    val barHeight = (maxValue * sin(bars * PI * ((index + 1).toFloat() / (bars + 1).toFloat()))).toFloat()

    return Size(barWidth, barHeight)
}

// Calculates the offset of the bar item
private fun calculateBarOffset(
    scope: DrawScope,
    index: Int,
    space: Float,
    barSize: Size,
): Offset {
    val x = index * (barSize.width + space)
    // Centred vertically, so a height change extends equally up and down.
    val y = scope.center.y - barSize.height / 2
    return Offset(x, y)
}

// Creates and returns an instance of ValueAnimator, allowing for property animation over a specified duration.
internal fun createAnimator(onUpdate: (Float) -> Unit): ValueAnimator {
    // 30 keyframes at 200ms each give one 6000ms pass.
    val animationCount = 30
    val segmentDuration = 200L
    val randomValues = (0 until animationCount).map {
        val base = (1..9).random() / 9.0
        val adjustment = if (it % 2 == 0) 0.1 else -0.1
        // Values stay in 0.1..0.8. For example, base 1.0 minus 0.1 is clamped to 0.8.
        val finalValue = max(0.1, min(0.8, base + adjustment))
        finalValue
    }
    return ValueAnimator.ofFloat(*randomValues.map { it.toFloat() }.toFloatArray()).apply {
        duration = animationCount * segmentDuration
        // Reversing instead of restarting avoids a jump from the last keyframe back to the first.
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            val value = it.animatedValue as? Float ?: 0f
            onUpdate(value)
        }
    }
}
