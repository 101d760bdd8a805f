/*
 * Wraps an onClick callback so each click queues an UnsafeClickNotifyTask on
 * HeapInstrumentation.executor before the caller's onClick runs. The notification step is
 * isolated: after a bail it is skipped, and any Throwable except ThreadDeath is handed to
 * Bailer.bail, leaving the click itself unaffected. Exceptions from onClick are logged and then
 * rethrown to the caller.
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

internal class UnsafeClickHandler(
    private val onClick: () -> Unit,
    private val composition: ControlledComposition,
    private val recomposeScope: RecomposeScope,
    private val isModifierListener: Boolean,
    private val interactionType: InteractionType
) : () -> Unit {
    override fun invoke() {
        try {
            // The bail state is checked on every click, so once Bailer reports a bail, no further
            // tasks are queued.
            if (Bailer.hasBailed()) {
                UnsafeRunBailed
            } else {
                // Fault-injection hook point.
                FaultInjector.registeredInjector
                HeapInstrumentation.executor.execute(
                    UnsafeClickNotifyTask(
                        composition = composition,
                        recomposeScope = recomposeScope,
                        isModifierListener = isModifierListener,
                        interactionType = interactionType
                    )
                )

                UnsafeRunSuccess
            }
        } catch (t: ThreadDeath) {
            throw t
        } catch (t: Throwable) {
            Bailer.bail(t)

            UnsafeRunFailure
        }

        try {
            // Always reached unless ThreadDeath was rethrown above.
            onClick()
        } catch (t: Throwable) {
            HeapLogger.error(
                "User-caused error in composable `onClick()` function. Rethrowing exception. Check your code.",
                "android_compose_autocapture"
            )
            throw t
        }
    }
}
