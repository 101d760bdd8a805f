/*
 * Defines the callbacks through which one composition's user interactions, and the starts, skips
 * and ends of its groups, reach a processor. The restart, defaults and skip callbacks come in
 * before/after or start/end pairs that bracket the Composer's own calls, so every start needs its
 * matching end.
 */
package io.heap.autocapture.compose.tree.interfaces

import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.RecomposeScope

import io.heap.core.api.model.InteractionType

/** Receives the group calls and user interactions of one composition, as HeapInstrumentation reports them. */
internal interface ProcessableGroupCallProcessor {

    /** Makes one processor for each composition. */
    interface Factory {
        fun create(): ProcessableGroupCallProcessor
    }

    fun associateCompositionContextWithComposition(
        compositionContext: CompositionContext,
        recomposeScope: RecomposeScope
    )

    fun associateChildCompositionWithParent(compositionContext: CompositionContext)

    fun unassociateChildCompositionWithParent()

    fun receiveUserInteraction(
        recomposeScope: RecomposeScope,
        isModifierListener: Boolean,
        interactionType: InteractionType
    )

    /**
     * This overload carries the composable lambda as block; the next one carries the call site's
     * class, method, text, content description and redaction setting instead. Both take the group
     * key.
     */
    fun afterStartRestartGroup(recomposeScope: RecomposeScope, block: Any?, key: Int)

    fun afterStartRestartGroup(
        recomposeScope: RecomposeScope,
        className: String,
        methodName: String,
        text: String?,
        contentDescription: String?,
        heapRedactSetting: Boolean?,
        key: Int
    )

    /**
     * Carries no scope, because defaults groups are tracked only within the current restart group.
     */
    fun afterStartDefaultsGroup()

    /**
     * Paired with afterSkipToGroupEnd for the same scope. The call classes turn the pair into
     * onSkipStarted and onSkipEnded on the current stack frame.
     */
    fun beforeSkipToGroupEnd(recomposeScope: RecomposeScope)

    fun afterSkipToGroupEnd(recomposeScope: RecomposeScope)

    fun beforeEndDefaultsGroup()

    /**
     * Closes the group that an afterStartRestartGroup call for the same scope opened.
     */
    fun beforeEndRestartGroup(recomposeScope: RecomposeScope)
}
