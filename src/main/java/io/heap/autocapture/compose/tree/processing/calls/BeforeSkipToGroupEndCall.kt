package io.heap.autocapture.compose.tree.processing.calls

import androidx.compose.runtime.RecomposeScope

import io.heap.autocapture.compose.tree.processing.stack.CompositionStack

/** The current group is skipped: restart groups recomposed within it start their own stack frames. */
internal class BeforeSkipToGroupEndCall(recomposeScope: RecomposeScope) : RestartGroupCall(recomposeScope) {
    override fun process(compositionStack: CompositionStack) {
        (compositionStack.currentStackFrame ?: throw IllegalStateException(
            "BeforeSkipToGroupEndCall: Missing stack frame for recompose scope with hash code: " +
                "${recomposeScope.hashCode()}."
        )).onSkipStarted()
    }
}
