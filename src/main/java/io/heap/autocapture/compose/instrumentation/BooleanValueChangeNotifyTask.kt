/*
 * A task that delivers one user interaction to every processor HeapInstrumentation returns for the
 * composition, passing the scope, the modifier-listener flag and the interaction type unchanged.
 */
package io.heap.autocapture.compose.instrumentation

import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.RecomposeScope
import io.heap.autocapture.compose.util.FaultInjector
import io.heap.core.api.model.InteractionType

internal class BooleanValueChangeNotifyTask(
    private val composition: ControlledComposition,
    private val recomposeScope: RecomposeScope,
    private val isModifierListener: Boolean,
    private val interactionType: InteractionType
) : () -> Unit {
    override fun invoke() {
        // With no processors, the loop body never runs, including the hook read.
        for (processor in HeapInstrumentation.getProcessorsForComposition(composition)) {
            // Fault-injection hook point.
            FaultInjector.registeredInjector
            processor.receiveUserInteraction(recomposeScope, isModifierListener, interactionType)
        }
    }
}
