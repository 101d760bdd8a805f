package io.heap.autocapture.compose.tree.processing.calls

import androidx.compose.runtime.RecomposeScope

import io.heap.autocapture.compose.tree.processing.stack.CompositionStack
import io.heap.autocapture.compose.tree.processing.stack.CompositionStackFrame

/**
 * The frame chosen here owns the new restart group. The first group pushed into an empty frame
 * becomes that frame's root, and any later group becomes a child of the frame's top element.
 */
internal class StartRestartGroupCall(
    recomposeScope: RecomposeScope,
    private val className: String?,
    private val methodName: String?,
    private val text: String?,
    private val contentDescription: String?,
    private val heapRedactSetting: Boolean?,
    private val key: Int,
    private val isLambda: Boolean
) : RestartGroupCall(recomposeScope) {
    /**
     * Pushes a new restart group element, starting a new stack frame when the stack is empty or
     * the current frame is in a skip.
     */
    override fun process(compositionStack: CompositionStack) {
        val compositionStackFrame: CompositionStackFrame = if (compositionStack.isEmpty()
            /**
             * The top of the stack represents traversal through a previously skipped group.
             * Handle the child restart group and the rest of that portion of the tree in an
             * entirely new stack frame.
             */
            || compositionStack.currentStackFrame?.isSkipInProgress == true
        ) {
            // A fresh frame has no elements, so the group pushed below becomes its
            // rootRestartGroup instead of a child. Groups reached while a skip is in progress
            // therefore get their own subtree.
            compositionStack.startNewStackFrame(recomposeScope)
        } else {
            /**
             * There are no skipped groups currently at the top of the stack, so the restart group
             * belongs to the current stack frame.
             */
            compositionStack.currentStackFrame ?: throw IllegalStateException(
                "StartRestartGroupCall: Unable to resolve stack frame for recompose scope with " +
                    "hash code: ${recomposeScope.hashCode()}."
            )
        }

        compositionStackFrame.startNewRestartGroupStackElement(
            recomposeScope,
            className,
            methodName,
            text,
            contentDescription,
            heapRedactSetting,
            key,
            isLambda
        )
    }
}
