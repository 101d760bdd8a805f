/*
 * Replays the end of a group skip onto the current stack frame, ending the skip that
 * BeforeSkipToGroupEndCall started.
 */
package io.heap.autocapture.compose.tree.processing.calls

import androidx.compose.runtime.RecomposeScope

import io.heap.autocapture.compose.tree.processing.stack.CompositionStack

/** The skip of the current group is over. */
internal class AfterSkipToGroupEndCall(recomposeScope: RecomposeScope) : RestartGroupCall(recomposeScope) {
    /**
     * If no frame is open at replay, this throws. The scope's hash code is the only identifier in
     * the message.
     */
    override fun process(compositionStack: CompositionStack) {
        (compositionStack.currentStackFrame ?: throw IllegalStateException(
            "AfterSkipToGroupEndCall: Missing stack frame for recompose scope with hash code: " +
                "${recomposeScope.hashCode()}."
        )).onSkipEnded()
    }
}
