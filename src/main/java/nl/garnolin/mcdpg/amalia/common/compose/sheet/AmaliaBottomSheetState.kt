/*
 * Wraps an AnchoredDraggableState for a bottom sheet that snaps between Hidden, an optional Half
 * and Full. The layout feeds measured heights to updateAnchors, drags end through settle, and
 * expand and hide animate to fixed sizes. The saver keeps only the current size.
 */
package nl.garnolin.mcdpg.amalia.common.compose.sheet

import androidx.compose.animation.SplineBasedFloatDecayAnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.generateDecayAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalFoundationApi::class)
class AmaliaBottomSheetState(
    initialValue: AmaliaSheetSize,
    density: Density,
    val canBeHalfOpen: Boolean,
) {

    /**
     * A drag moves on to the next anchor once it passes half the gap between anchors, or when it
     * is flung faster than 1250 dp per second, turned into pixels with the given density.
     */
    internal val anchoredDraggableState = AnchoredDraggableState(
        initialValue = initialValue,
        positionalThreshold = { distance -> distance * 0.5f },
        velocityThreshold = { with(density) { 1250.dp.toPx() } },
        snapAnimationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing),
        decayAnimationSpec = SplineBasedFloatDecayAnimationSpec(density).generateDecayAnimationSpec()
    )

    val currentValue get() = anchoredDraggableState.currentValue

    val isVisible: Boolean
        get() = anchoredDraggableState.currentValue != AmaliaSheetSize.Hidden

    suspend fun expand() {
        // Half exists as an anchor only when canBeHalfOpen is set, so the same flag picks the
        // target here.
        val finalSize = if (canBeHalfOpen) AmaliaSheetSize.Half else AmaliaSheetSize.Full
        anchoredDraggableState.animateTo(finalSize)
    }

    suspend fun hide() = anchoredDraggableState.animateTo(AmaliaSheetSize.Hidden)

    fun requireOffset() = anchoredDraggableState.requireOffset()

    internal suspend fun settle(velocity: Float) = anchoredDraggableState.settle(velocity)

    internal fun updateAnchors(
        containerHeight: Float,
        baseSheetOffset: Float,
        dragHandleAreaHeight: Float
    ) {
        // Larger offsets sit lower, so Hidden places the sheet baseSheetOffset past the container
        // height.
        val hideSheetOffset = containerHeight + baseSheetOffset
        anchoredDraggableState.updateAnchors(
            DraggableAnchors {
                AmaliaSheetSize.Hidden at hideSheetOffset

                fun calculateOffsetFor(containerHeightPercentage: Float): Float {
                    val normalOffset = containerHeight - dragHandleAreaHeight
                    val percentageOffset = containerHeight * (1 - containerHeightPercentage)

                    // Keeps the larger, lower offset. Example with height 1000 and
                    // dragHandleAreaHeight 700: normalOffset is 300, so Half gets max(300, 500) =
                    // 500 and Full gets max(300, 0) = 300.
                    return normalOffset.coerceAtLeast(percentageOffset)
                }

                if (canBeHalfOpen) AmaliaSheetSize.Half at calculateOffsetFor(0.5f)
                AmaliaSheetSize.Full at calculateOffsetFor(1f)
            }
        )
    }

    companion object {
        /**
         * Density and canBeHalfOpen are not saved and must be passed in again for restore.
         */
        fun sheetSaver(density: Density, canBeHalfOpen: Boolean) = Saver<AmaliaBottomSheetState, AmaliaSheetSize>(
            save = { it.currentValue },
            restore = { AmaliaBottomSheetState(it, density, canBeHalfOpen) }
        )
    }
}
