package nl.pellatix.edition.ui

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.semantics.SemanticsNode

/** Taps the middle of the innermost node that shows [label], as a finger would. */
fun tap(root: View, label: String) {
    val bounds = roots(root).flatMap { it.nodes() }.filter { label in it.texts() }.minBy { it.texts().size }.boundsInWindow
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, action, bounds.center.x, bounds.center.y, 0))
    }
    idleUntil()
}

private fun SemanticsNode.nodes(): List<SemanticsNode> = listOf(this) + children.flatMap { it.nodes() }
