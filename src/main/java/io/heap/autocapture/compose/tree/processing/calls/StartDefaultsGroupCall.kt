/*
 * Replays the start of a defaults group by pushing a new defaults element on the current stack
 * frame. Unlike the restart-group calls, it carries no recompose scope.
 */
package io.heap.autocapture.compose.tree.processing.calls

import io.heap.autocapture.compose.tree.processing.stack.CompositionStack

/** Opens a defaults group inside the current restart group. */
internal class StartDefaultsGroupCall : ProcessableGroupCall {
    /**
     * A defaults group can only nest inside an open frame, so replay throws if there is none.
     */
    override fun process(compositionStack: CompositionStack) {
        (compositionStack.currentStackFrame ?: throw IllegalStateException(
            "StartDefaultsGroupCall: Missing stack frame."
        )).startNewDefaultsGroupStackElement()
    }
}
