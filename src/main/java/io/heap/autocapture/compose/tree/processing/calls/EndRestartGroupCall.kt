package io.heap.autocapture.compose.tree.processing.calls

import androidx.compose.runtime.RecomposeScope

import io.heap.autocapture.compose.tree.processing.stack.CompositionStack

/**
 * Closes the current restart group. When it was the root of its stack frame, the frame ends and
 * its groups go into the shadow composition.
 */
internal class EndRestartGroupCall(recomposeScope: RecomposeScope) : RestartGroupCall(recomposeScope) {
    override fun process(compositionStack: CompositionStack) {
        val compositionStackFrame = compositionStack.currentStackFrame ?: throw IllegalStateException(
            "EndRestartGroupCall: Unable to resolve stack frame for recompose scope with " +
                "hash code: ${recomposeScope.hashCode()}."
        )
        compositionStackFrame.endCurrentRestartGroupStackElement()
        if (compositionStackFrame.isEmpty()) {
            compositionStack.endCurrentStackFrame()
        }
    }
}
