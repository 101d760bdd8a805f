/*
 * Turns vertical drags into scroll callbacks for one chosen direction. onVerticalScroll waits
 * until scrolling is enabled, then runs detectVerticalScroll, which handles one gesture per loop
 * and sums drag distance in the caller's DragState. That total is not reset when a new gesture
 * starts, so travel can carry over from one touch to the next.
 */
@file:JvmName("VerticalScrollDirectionKt")

package nl.pellatix.edition.feature.component.pdfviewer.presentation.utils

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

/**
 * Detects vertical scroll gestures in the given direction while [isEnabled] is true.
 */
fun Modifier.onVerticalScroll(
    isEnabled: StateFlow<Boolean>,
    dragState: DragState,
    gestureThreshold: Float = 300f,
    verticalScrollDirection: VerticalScrollDirection,
    onVerticalScroll: (VerticalScrollDirection) -> Unit,
): Modifier =
    this.pointerInput(Unit) {
        // Waits until enabled before detection starts, so a false value here only delays
        // gesture detection until it turns true.
        if (isEnabled.first { it }) {
            // The key is Unit, so this block is not restarted on recomposition and keeps the
            // arguments it first captured.
            detectVerticalScroll(this, isEnabled, dragState, gestureThreshold, verticalScrollDirection, onVerticalScroll)
        }
    }

suspend fun detectVerticalScroll(
    scope: PointerInputScope,
    isEnabled: StateFlow<Boolean>,
    dragState: DragState,
    gestureThreshold: Float,
    verticalScrollDirection: VerticalScrollDirection,
    onScroll: (VerticalScrollDirection) -> Unit,
) {
    scope.awaitEachGesture {
        // Accepts a down even if another handler already consumed it.
        awaitFirstDown(requireUnconsumed = false)

        // Check for multi-touch begin
        if (currentEvent.isMultiTouch()) return@awaitEachGesture
        // A gesture that starts while disabled is ignored entirely.
        if (!isEnabled.value) return@awaitEachGesture

        // The pointer event will contain the pointer positions
        var event = awaitPointerEvent(PointerEventPass.Main)
        while (true) {
            val changes = event.changes

            // Did a second finger join during the drag?
            if (event.isMultiTouch()) return@awaitEachGesture

            val firstChangedPointer = changes.firstOrNull() ?: return@awaitEachGesture
            val dragAmount = firstChangedPointer.positionChange().y
            // Positive sign means the finger moves down the screen
            val newDirection = if (dragAmount > 0) 1f else -1f
            // A change of direction discards the old total. From an empty total with threshold
            // 300, moves of +200, -50 and +200 give totals of 200, -50 and then 200, so no
            // callback fires.
            if (newDirection != dragState.previousDragDirection) {
                dragState.accumulatedDrag = 0f
            }
            dragState.accumulatedDrag += dragAmount
            dragState.previousDragDirection = newDirection
            // Only the configured direction can fire; drags the other way just keep accumulating.
            when {
                verticalScrollDirection == VerticalScrollDirection.ScrollDown &&
                    dragState.accumulatedDrag > gestureThreshold -> {
                    onScroll(VerticalScrollDirection.ScrollDown)
                    // Clearing the total means the next callback needs another full threshold of
                    // travel.
                    dragState.accumulatedDrag = 0f
                }

                verticalScrollDirection == VerticalScrollDirection.ScrollUp &&
                    dragState.accumulatedDrag < -gestureThreshold -> {
                    onScroll(VerticalScrollDirection.ScrollUp)
                    dragState.accumulatedDrag = 0f
                }

                else -> {
                    // Below the threshold, reading continues while the finger is down and
                    // detection is enabled; lifting the finger or disabling ends the gesture with
                    // no callback.
                    if (firstChangedPointer.pressed && isEnabled.value) {
                        event = awaitPointerEvent(PointerEventPass.Main)
                        continue
                    } else {
                        break
                    }
                }
            }
            // Consumes only the move that crossed the threshold, then stops reading this gesture,
            // so at most one callback fires per touch.
            firstChangedPointer.consume()
            break
        }
    }
}

/**
 * Counts only pressed pointers, so a second finger that has lifted no longer makes the event
 * multi-touch.
 */
fun PointerEvent.isMultiTouch(): Boolean = changes.count { it.pressed } > 1
