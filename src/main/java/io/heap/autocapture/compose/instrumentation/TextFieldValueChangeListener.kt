/*
 * Wraps an app's TextFieldValue onValueChange callback, reporting an interaction before forwarding
 * each new value untouched. The gate, if present, is asked with the scope, the current wall-clock
 * time and the new value. When it allows the change, a TextFieldValueInteractionTask carrying the
 * composition, scope, modifier flag and interaction type is passed to
 * HeapInstrumentation.executor. Instrumentation errors are handed to the bailer, keeping them away
 * from the app. Errors from the app's own callback are logged and then rethrown.
 */
package io.heap.autocapture.compose.instrumentation

import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.RecomposeScope
import androidx.compose.ui.text.input.TextFieldValue

import io.heap.autocapture.compose.util.FaultInjector
import io.heap.core.api.model.InteractionType
import io.heap.core.common.bail.Bailer
import io.heap.core.logs.HeapLogger

internal class TextFieldValueChangeListener(
    private val onValueChange: (TextFieldValue) -> Unit,
    private val textChangeEventGate: TextChangeEventGate<TextFieldValue>?,
    private val recomposeScope: RecomposeScope,
    private val composition: ControlledComposition,
    private val isModifierListener: Boolean,
    private val interactionType: InteractionType,
) : (TextFieldValue) -> Unit {
    @Suppress("LongMethod")
    override fun invoke(newValue: TextFieldValue) {
        runCatching {
            // After a bail, reporting stops, but the app callback below is still invoked.
            if (Bailer.hasBailed()) {
                return@runCatching
            }

            FaultInjector.registeredInjector

            // A null gate makes the elvis default true, so the change is reported.
            val shouldFireInteractionEvent = textChangeEventGate?.shouldFireEvent(
                recomposeScope,
                System.currentTimeMillis(),
                newValue,
            ) ?: true

            if (shouldFireInteractionEvent) {
                val changeTextInteractionTask = TextFieldValueInteractionTask(
                    composition = composition,
                    recomposeScope = recomposeScope,
                    isModifierListener = isModifierListener,
                    interactionType = interactionType,
                )
                HeapInstrumentation.executor.execute(changeTextInteractionTask)
            }
        }.onFailure {
            // ThreadDeath is rethrown because runCatching would otherwise swallow it.
            if (it is ThreadDeath) throw it
            Bailer.bail(it)
        }

        // This is kept in a separate runCatching so an instrumentation failure above cannot stop
        // the value from reaching the app.
        runCatching {
            onValueChange.invoke(newValue)
        }.onFailure {
            val userCausedErrorMessage = "User-caused error in composable `onValueChange(...)` " +
                "function. Rethrowing exception. Check your code."
            HeapLogger.error(userCausedErrorMessage, "android_compose_autocapture")
            throw it
        }
    }
}
