/*
 * Replays the end of a defaults group on the current stack frame; StartDefaultsGroupCall is its
 * counterpart.
 */
package io.heap.autocapture.compose.tree.processing.calls

import io.heap.autocapture.compose.tree.processing.stack.CompositionStack

/** Closes the current defaults group. */
internal class EndDefaultsGroupCall : ProcessableGroupCall {
    /**
     * Throws if replayed with no open frame. The message has no hash code because defaults calls
     * carry no scope.
     */
    override fun process(compositionStack: CompositionStack) {
        (compositionStack.currentStackFrame ?: throw IllegalStateException(
            "EndDefaultsGroupCall: Missing stack frame."
        )).endCurrentDefaultsGroupStackElement()
    }
}
