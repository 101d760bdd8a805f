package io.heap.autocapture.compose.tree.processing

import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.RecomposeScope

import io.heap.autocapture.compose.tree.ShadowCompositionImpl
import io.heap.autocapture.compose.tree.interfaces.ProcessableGroupCallProcessor
import io.heap.autocapture.compose.tree.interfaces.ShadowComposition
import io.heap.autocapture.compose.tree.processing.calls.AfterSkipToGroupEndCall
import io.heap.autocapture.compose.tree.processing.calls.BeforeSkipToGroupEndCall
import io.heap.autocapture.compose.tree.processing.calls.EndDefaultsGroupCall
import io.heap.autocapture.compose.tree.processing.calls.EndRestartGroupCall
import io.heap.autocapture.compose.tree.processing.calls.ProcessableGroupCall
import io.heap.autocapture.compose.tree.processing.calls.StartDefaultsGroupCall
import io.heap.autocapture.compose.tree.processing.calls.StartRestartGroupCall
import io.heap.core.api.model.InteractionType
import io.heap.core.logs.HeapLogger

import java.util.WeakHashMap

/**
 * A class that handles the processing of group calls associated with a specific composition
 * as a [ProcessableGroupCallProcessor].
 */
internal class CompositionProcessableGroupCallProcessor(
    private val shadowComposition: ShadowComposition
) : ProcessableGroupCallProcessor {

    /**
     * Every processor created here wraps its own new ShadowCompositionImpl.
     */
    class Factory : ProcessableGroupCallProcessor.Factory {
        override fun create(): ProcessableGroupCallProcessor {
            return CompositionProcessableGroupCallProcessor(ShadowCompositionImpl())
        }
    }

    /**
     * The map is shared by all processor instances, so a child composition can find the location
     * recorded by its parent's processor. Weak keys let a CompositionContext leave the map once
     * nothing else holds it.
     */
    companion object {
        // A map keeps track of the composition and [RecomposeScope] of every [CompositionContext]
        // encountered. We use this information to establish a hierarchy of compositions.
        private val compositionContextToCompositionLocationMap =
            WeakHashMap<CompositionContext, Pair<ShadowComposition, RecomposeScope>>()
    }

    // Nesting depth of the restart and defaults groups in the pending composition pass.
    private var pendingGroupNestingLevel = 0
    /**
     * Calls collect here until the nesting level returns to zero, then the whole pass is processed
     * at once.
     */
    private var pendingProcessableGroupCalls: MutableList<ProcessableGroupCall> = mutableListOf()

    override fun associateCompositionContextWithComposition(
        compositionContext: CompositionContext,
        recomposeScope: RecomposeScope
    ) {
        // It's used to establish the hierarchy of compositions.
        compositionContextToCompositionLocationMap[compositionContext] =
            Pair(shadowComposition, recomposeScope)
    }

    /**
     * With no entry recorded for this context, the composition is left unlinked.
     */
    override fun associateChildCompositionWithParent(compositionContext: CompositionContext) {
        // It's used to establish the hierarchy of compositions.
        // Look up the parent composition and recompose scope recorded for this composition context.
        val parentComposition = compositionContextToCompositionLocationMap.get(compositionContext)
        parentComposition?.let {
            shadowComposition.linkToParentLocation(it)
        }
    }

    override fun unassociateChildCompositionWithParent() {
        shadowComposition.unlinkParentLocation()
    }

    override fun receiveUserInteraction(
        recomposeScope: RecomposeScope,
        isModifierListener: Boolean,
        interactionType: InteractionType
    ) {
        shadowComposition.receiveUserInteraction(
            recomposeScope,
            isModifierListener,
            interactionType
        )
    }

    /**
     * This overload handles lambda groups. The block's class name becomes className, and
     * methodName is "invoke" only when a block exists, so both are null for a null block.
     */
    override fun afterStartRestartGroup(recomposeScope: RecomposeScope, block: Any?, key: Int) {
        if (block == null) {
            // Defensive check for debugging.
            HeapLogger.warn(
                "(CompositionRestartGroupCallProcessor) Null block parameter detected for " +
                    "recompose scope: ${recomposeScope.hashCode()}. Debugging information from " +
                    "Heap will not include the class or method name of the lambda parameter " +
                    "associated with this recompose scope."
            )
        }
        // Lambda groups carry no text, content description or redact setting.
        afterStartRestartGroupPrivate(
            recomposeScope, block?.javaClass?.name, /*className=*/
            "invoke".takeIf { block != null }, /*methodName=*/
            null, /*text=*/
            null, /*contentDescription=*/
            null, /*heapRedactSetting=*/
            key, /*key=*/
            isLambda = true /*isLambda=*/
        )
    }

    override fun afterStartRestartGroup(
        recomposeScope: RecomposeScope,
        className: String,
        methodName: String,
        text: String?,
        contentDescription: String?,
        heapRedactSetting: Boolean?,
        key: Int
    ) {
        afterStartRestartGroupPrivate(
            recomposeScope,
            className,
            methodName,
            text,
            contentDescription,
            heapRedactSetting,
            key, /*key=*/
            isLambda = false /*isLambda=*/
        )
    }

    private fun afterStartRestartGroupPrivate(
        recomposeScope: RecomposeScope,
        className: String?,
        methodName: String?,
        text: String?,
        contentDescription: String?,
        heapRedactSetting: Boolean?,
        key: Int,
        isLambda: Boolean
    ) {
        // Restart groups raise the nesting level so that the pass only ends when the outermost
        // group closes.
        pendingGroupNestingLevel++
        pendingProcessableGroupCalls.add(
            StartRestartGroupCall(
                recomposeScope,
                className,
                methodName,
                text,
                contentDescription,
                heapRedactSetting,
                key,
                isLambda
            )
        )
    }

    /**
     * If the nesting level is zero, check throws IllegalStateException and nothing is recorded.
     */
    override fun afterStartDefaultsGroup() {
        // A defaults group must be nested inside an ongoing restart group.
        check(pendingGroupNestingLevel != 0) {
            "Composer.startDefaults should not initiate a composition pass. Every composition" +
                " pass must start with a call to Composer.startRestartGroups. This exception is" +
                " most likely due to an instrumentation issue."
        }
        // Defaults groups count toward nesting too, so their end call is balanced against this
        // increment.
        pendingGroupNestingLevel++
        pendingProcessableGroupCalls.add(StartDefaultsGroupCall())
    }

    /**
     * Skip calls are recorded but leave the nesting level unchanged.
     */
    override fun beforeSkipToGroupEnd(recomposeScope: RecomposeScope) {
        pendingProcessableGroupCalls.add(BeforeSkipToGroupEndCall(recomposeScope))
    }

    override fun afterSkipToGroupEnd(recomposeScope: RecomposeScope) {
        pendingProcessableGroupCalls.add(AfterSkipToGroupEndCall(recomposeScope))
    }

    override fun beforeEndDefaultsGroup() {
        pendingProcessableGroupCalls.add(EndDefaultsGroupCall())
        // The end call is already in the list when the check below runs, so a failing check throws
        // after it was recorded.
        pendingGroupNestingLevel--
        // Ending a defaults group must not conclude the composition pass.
        check(pendingGroupNestingLevel != 0) {
            "Composer.endDefaults should not conclude a composition pass. Every composition" +
                " pass must conclude with a call to Composer.endRestartGroups. This exception is" +
                " most likely due to an instrumentation issue."
        }
    }

    override fun beforeEndRestartGroup(recomposeScope: RecomposeScope) {
        pendingProcessableGroupCalls.add(EndRestartGroupCall(recomposeScope))
        // Reaching zero here marks the close of the outermost group, which triggers processing of
        // the whole pass.
        pendingGroupNestingLevel--
        if (pendingGroupNestingLevel == 0) {
            // We've reached the end of a group composition pass.
            // Process the group calls and reset the pending group calls.
            shadowComposition.processRestartAndDefaultsGroupCalls(pendingProcessableGroupCalls)
            // A new list is assigned instead of clearing, so the list just handed to the
            // composition is not modified afterwards.
            pendingProcessableGroupCalls = mutableListOf()
        }
    }
}
