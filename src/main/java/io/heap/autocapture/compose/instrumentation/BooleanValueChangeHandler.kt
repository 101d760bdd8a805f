/*
 * Wraps a Boolean value-change callback so each change first tries to queue a user-interaction
 * notice for the composition's processors, then runs the caller's callback with the same value.
 * Notification sits in its own try block. When Bailer reports a bail, notification is skipped. Any
 * other failure except ThreadDeath goes to Bailer.bail, so instrumentation faults never block the
 * caller's callback. A non-null gate can suppress the notice, and errors thrown by the callback
 * itself are logged and rethrown.
 */
package io.heap.autocapture.compose.instrumentation

import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.RecomposeScope
import io.heap.autocapture.compose.util.FaultInjector
import io.heap.autocapture.compose.util.UnsafeRunBailed
import io.heap.autocapture.compose.util.UnsafeRunFailure
import io.heap.autocapture.compose.util.UnsafeRunSuccess
import io.heap.core.api.model.InteractionType
import io.heap.core.common.bail.Bailer
import io.heap.core.logs.HeapLogger

internal class BooleanValueChangeHandler(
    private val onValueChange: (Boolean) -> Unit,
    private val textChangeEventGate: TextChangeEventGate<Boolean>?,
    private val recomposeScope: RecomposeScope,
    private val composition: ControlledComposition,
    private val isModifierListener: Boolean,
    private val interactionType: InteractionType,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        try {
            if (Bailer.hasBailed()) {
                UnsafeRunBailed
            } else {
                // Fault-injection hook point.
                FaultInjector.registeredInjector
                val textChangeEventGate = textChangeEventGate

                // A null gate lets every change through. Otherwise the gate decides from the
                // recompose scope, the wall-clock time in milliseconds and the new value.
                if (
                    textChangeEventGate == null ||
                    textChangeEventGate.shouldFireEvent(recomposeScope, System.currentTimeMillis(), value)
                ) {
                    // The task is built and handed off here, before onValueChange runs, so it is
                    // queued ahead of any side effects of the caller's callback.
                    HeapInstrumentation.executor.execute(
                        BooleanValueChangeNotifyTask(
                            recomposeScope = recomposeScope,
                            composition = composition,
                            isModifierListener = isModifierListener,
                            interactionType = interactionType
                        )
                    )
                }

                UnsafeRunSuccess
            }
        } catch (t: ThreadDeath) {
            // ThreadDeath is rethrown so that thread termination propagates instead of being
            // recorded as an instrumentation failure.
            throw t
        } catch (t: Throwable) {
            Bailer.bail(t)

            UnsafeRunFailure
        }

        try {
            // Reached whether notification was skipped by a bail, gated out, queued or failed.
            onValueChange(value)
        } catch (t: Throwable) {
            HeapLogger.error(
                "User-caused error in composable `onValueChange(...)` function. Rethrowing exception. Check your code.",
                "android_compose_autocapture"
            )
            throw t
        }
    }
}
