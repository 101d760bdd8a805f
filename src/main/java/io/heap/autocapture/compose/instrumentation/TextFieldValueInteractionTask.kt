/*
 * Delivers one text-field interaction to each processor that HeapInstrumentation returns for the
 * composition. It passes the scope, the modifier-listener flag and the interaction type on
 * unchanged. When no processors are returned, it does nothing.
 */
package io.heap.autocapture.compose.instrumentation

import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.RecomposeScope

import io.heap.autocapture.compose.util.FaultInjector
import io.heap.core.api.model.InteractionType

internal class TextFieldValueInteractionTask(
    private val composition: ControlledComposition,
    private val recomposeScope: RecomposeScope,
    private val isModifierListener: Boolean,
    private val interactionType: InteractionType,
) : () -> Unit {
    override fun invoke() {
        HeapInstrumentation.getProcessorsForComposition(composition).forEach { processor ->
            FaultInjector.registeredInjector
            processor.receiveUserInteraction(recomposeScope, isModifierListener, interactionType)
        }
    }
}
