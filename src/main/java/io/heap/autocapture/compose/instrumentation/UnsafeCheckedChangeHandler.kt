/*
 * Wraps an onCheckedChange callback. Each call queues an UnsafeCheckedChangeNotifyTask on
 * HeapInstrumentation.executor, then runs the caller's callback with the same value. No gate is
 * consulted, so every change is reported until Bailer reports a bail. Instrumentation errors other
 * than ThreadDeath go to Bailer.bail and are swallowed, while errors from the callback are logged
 * and rethrown.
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

internal class UnsafeCheckedChangeHandler(
    private val onCheckedChange: (Boolean) -> Unit,
    private val composition: ControlledComposition,
    private val recomposeScope: RecomposeScope,
    private val isModifierListener: Boolean,
    private val interactionType: InteractionType,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        try {
            // Once bailed, no task is created, but the callback below still runs.
            if (Bailer.hasBailed()) {
                UnsafeRunBailed
            } else {
                // Fault-injection hook point.
                FaultInjector.registeredInjector
                HeapInstrumentation.executor.execute(
                    UnsafeCheckedChangeNotifyTask(
                        composition = composition,
                        recomposeScope = recomposeScope,
                        isModifierListener = isModifierListener,
                        interactionType = interactionType
                    )
                )

                UnsafeRunSuccess
            }
        } catch (t: ThreadDeath) {
            // ThreadDeath must propagate to end the thread rather than be treated as a bail.
            throw t
        } catch (t: Throwable) {
            Bailer.bail(t)

            UnsafeRunFailure
        }

        try {
            // Runs after the notification attempt on every path, so any task is already queued
            // before the callback's effects.
            onCheckedChange(value)
        } catch (t: Throwable) {
            HeapLogger.error(
                "User-caused error in composable `onCheckedChange(Boolean)` function. Rethrowing exception. Check your code.",
                "android_compose_autocapture"
            )
            throw t
        }
    }
}
