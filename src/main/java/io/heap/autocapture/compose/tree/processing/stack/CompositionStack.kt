/*
 * Holds one frame per recompose scope being traversed; StartRestartGroupCall opens a new frame
 * when the stack is empty or the top frame is skipping. Ending a frame folds it into the shadow
 * composition and hands it to the frame below.
 */
package io.heap.autocapture.compose.tree.processing.stack

import androidx.compose.runtime.RecomposeScope

import io.heap.autocapture.compose.tree.interfaces.ShadowComposition
import io.heap.core.logs.HeapLogger

import java.util.Stack

internal class CompositionStack(private val shadowComposition: ShadowComposition) {
    private val stackFrames = Stack<CompositionStackFrame>()

    fun isEmpty() = stackFrames.empty()

    val currentStackFrame: CompositionStackFrame?
        get() = if (isEmpty()) null else stackFrames.peek()

    fun startNewStackFrame(recomposeScope: RecomposeScope): CompositionStackFrame = stackFrames.push(
        CompositionStackFrame(
            recomposeScope,
            shadowComposition
        )
    )

    fun endCurrentStackFrame(): CompositionStackFrame {
        // java.util.Stack.pop throws EmptyStackException if no frame is open.
        val poppedFrame = stackFrames.pop()

        shadowComposition.updateWithStackFrame(poppedFrame, currentStackFrame)

        // The shadow update runs first, then the frame below records the popped frame's root as an
        // invalidation.
        currentStackFrame?.onStackFramePopped(poppedFrame)

        if (stackFrames.empty()) {
            HeapLogger.trace { "(CompositionStack) Printing shadow composition ${shadowComposition.hashCode()}: $shadowComposition" }
        }

        return poppedFrame
    }
}
