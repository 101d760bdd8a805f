/*
 * A task, run via HeapInstrumentation.executor, that forwards one checked-change interaction to
 * each processor registered for the composition.
 */
package io.heap.autocapture.compose.instrumentation

import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.RecomposeScope
import io.heap.autocapture.compose.util.FaultInjector
import io.heap.core.api.model.InteractionType

internal class UnsafeCheckedChangeNotifyTask(
    private val composition: ControlledComposition,
    private val recomposeScope: RecomposeScope,
    private val isModifierListener: Boolean,
    private val interactionType: InteractionType
) : () -> Unit {
    /**
     * The hook is read once before the loop, so it is reached even when no processor is
     * registered.
     */
    override fun invoke() {
        // Fault-injection hook point.
        FaultInjector.registeredInjector
        for (processor in HeapInstrumentation.getProcessorsForComposition(composition)) {
            processor.receiveUserInteraction(recomposeScope, isModifierListener, interactionType)
        }
    }
}
