package io.heap.autocapture.compose.tree.interfaces

import androidx.compose.runtime.RecomposeScope

import io.heap.autocapture.compose.tree.processing.calls.ProcessableGroupCall
import io.heap.autocapture.compose.tree.processing.stack.CompositionStack
import io.heap.autocapture.compose.tree.processing.stack.CompositionStackFrame
import io.heap.core.api.model.InteractionType

/** An interface that defines the composition. */
internal interface ShadowComposition {

    /** Links the composition to its parent's group during initialization. */
    fun linkToParentLocation(parentPair: Pair<ShadowComposition, RecomposeScope>)

    /** Unlinks from the parent's composition. */
    fun unlinkParentLocation()

    /** Signals that the user has interacted with the view built with this composition. */
    fun receiveUserInteraction(
        recomposeScope: RecomposeScope,
        isModifierListener: Boolean,
        interactionType: InteractionType
    )

    /** Processes the list of composition calls and updates the tree. */
    fun processRestartAndDefaultsGroupCalls(processableGroupCalls: MutableList<ProcessableGroupCall>) {
        // Process group calls
        val compositionStack = CompositionStack(shadowComposition = this)
        // Calls run in the order they were recorded against one shared stack, so each end call
        // sees the state its matching start call left. A fresh stack per batch keeps no state
        // between composition passes.
        processableGroupCalls.forEach { call ->
            call.process(compositionStack)
        }
    }

    /** Grabs the first child of the [TreeNode] in the composition. */
    fun getFirstChildOfNode(treeNode: TreeNode): TreeNode

    /** Updates the composition on a stack event. */
    fun updateWithStackFrame(
        stackFrame: CompositionStackFrame,
        parentStackFrame: CompositionStackFrame?
    )

    /** Get the [TreeNode] matching the [RecomposeScope]. */
    fun treeNodeForRecomposeScope(recomposeScope: RecomposeScope): TreeNode?
}
