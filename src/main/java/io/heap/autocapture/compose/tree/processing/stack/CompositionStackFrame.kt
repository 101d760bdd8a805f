/*
 * Tracks the nested restart and defaults groups opened within one frame, linking each new group as
 * a child of the element below it, so the first restart group pushed onto an empty stack becomes
 * rootRestartGroup. Start calls push and end calls pop and check the popped type, so they must
 * pair in order. isSkipInProgress is set by onSkipStarted and cleared by onSkipEnded; while it is
 * set, StartRestartGroupCall opens a new frame instead of using this one.
 */
package io.heap.autocapture.compose.tree.processing.stack

import androidx.compose.runtime.RecomposeScope

import io.heap.autocapture.compose.tree.interfaces.ShadowComposition

import java.util.Stack

internal class CompositionStackFrame(
    val recomposeScope: RecomposeScope,
    private val shadowComposition: ShadowComposition
) {
    private val stackElements = Stack<SkippableGroupStackElement>()
    /**
     * Assigned only when a restart group is pushed onto an empty element stack; as lateinit,
     * reading it before then throws UninitializedPropertyAccessException.
     */
    internal lateinit var rootRestartGroup: RestartGroupStackElement
    internal var isSkipInProgress = false
        private set

    fun isEmpty() = stackElements.empty()

    fun getCurrentStackElement(): SkippableGroupStackElement? = if (isEmpty()) null else stackElements.peek()

    fun startNewRestartGroupStackElement(
        recomposeScope: RecomposeScope,
        className: String?,
        methodName: String?,
        text: String?,
        contentDescription: String?,
        heapRedactSetting: Boolean?,
        key: Int,
        isLambda: Boolean
    ): RestartGroupStackElement {

        val restartGroup = RestartGroupStackElement(
            recomposeScope,
            className,
            methodName,
            text,
            contentDescription,
            heapRedactSetting,
            key,
            isLambda,
            shadowComposition
        )
        // With A on top, pushing B adds B to A's children; with nothing on top, B becomes the
        // frame's root.
        getCurrentStackElement()?.visitChild(restartGroup) ?: run {
            /**
             * Set the root restart group for this frame.
             */
            rootRestartGroup = restartGroup
        }
        stackElements.push(restartGroup)
        return restartGroup
    }

    fun endCurrentRestartGroupStackElement(): RestartGroupStackElement {
        // The element is popped before the check, so a mismatched element is still removed and
        // require throws IllegalArgumentException.
        val restartGroup = stackElements.pop()
        require(restartGroup is RestartGroupStackElement) {
            "Incorrect class for stack element: ${restartGroup::class.java.name}. " +
                "Should be RestartGroupStackElement."
        }
        return restartGroup
    }

    fun startNewDefaultsGroupStackElement(): DefaultsGroupStackElement {
        val defaultsGroup = getCurrentStackElement()?.let { currentElement ->
            require(currentElement is RestartGroupStackElement) { "Invalid type for currentStackElement in startNewDefaultsGroupStackElement: ${currentElement::class.java.name}. currentStackElement must be an instance of RestartGroupStackElement" }

            // If the current scope's tree node has a first child of size 3, the defaults group
            // starts with origSize 3; with no tree node it is 0.
            val currentTreeNode = shadowComposition.treeNodeForRecomposeScope(currentElement.recomposeScope)
            /**
             * Derive the original size of the defaults group from the first child of the current
             * restart group's tree node.
             */
            DefaultsGroupStackElement(currentTreeNode?.let { shadowComposition.getFirstChildOfNode(it).size } ?: 0).also {
                currentElement.visitChild(it)
            }.also {
                stackElements.push(it)
            }
        } ?: run {
            throw IllegalStateException("currentStackElement cannot be null when attempting to push a new defaults group.")
        }
        return defaultsGroup
    }

    fun endCurrentDefaultsGroupStackElement(): DefaultsGroupStackElement {
        val defaultsGroup = stackElements.pop()
        if (defaultsGroup is DefaultsGroupStackElement) {
            return defaultsGroup
        }

        // Unlike the restart-group end, a wrong type here surfaces as ClassCastException.
        throw ClassCastException("Incorrect class for stack element: ${defaultsGroup::class.java.name}. Should be DefaultsGroupStackElement.")
    }

    fun onSkipStarted() {
        isSkipInProgress = true

        getCurrentStackElement()?.let { currentElement ->
            currentElement.onSkipStarted()
        } ?: run {
            throw IllegalStateException("Missing stack element in onSkipStarted.")
        }
    }

    fun onSkipEnded() {
        isSkipInProgress = false
    }

    /**
     * The popped frame's root is recorded on this frame's top element, so a skipped element's size
     * includes that root's delta; with no element on top nothing is recorded.
     */
    fun onStackFramePopped(popped: CompositionStackFrame) {
        getCurrentStackElement()?.let { currentElement ->
            currentElement.recordInvalidation(popped.rootRestartGroup)
        }
    }
}
