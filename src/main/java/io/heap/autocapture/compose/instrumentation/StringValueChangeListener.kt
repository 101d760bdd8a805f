/*
 * Wraps an app's String onValueChange callback so each text change can first be reported as an
 * interaction and then passed on unchanged. On each call, the optional gate decides from the
 * scope, current time and new text whether to report. If reporting is chosen, a
 * StringValueChangeNotifyTask built from the constructor values is handed to
 * HeapInstrumentation.executor. Failures while reporting go to the bailer and never reach the app.
 * Failures in the app callback are logged and rethrown.
 */
package io.heap.autocapture.compose.instrumentation

import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.RecomposeScope

import io.heap.autocapture.compose.util.FaultInjector
import io.heap.core.api.model.InteractionType
import io.heap.core.common.bail.Bailer
import io.heap.core.logs.HeapLogger

internal class StringValueChangeListener(
    private val onValueChange: (String) -> Unit,
    private val textChangeEventGate: TextChangeEventGate<String>?,
    private val recomposeScope: RecomposeScope,
    private val composition: ControlledComposition,
    private val isModifierListener: Boolean,
    private val interactionType: InteractionType,
) : (String) -> Unit {
    @Suppress("LongMethod")
    override fun invoke(newValue: String) {
        runCatching {
            if (Bailer.hasBailed()) {
                // Once the bailer reports it has bailed, no interaction is reported, but the app
                // callback below still runs.
                return@runCatching
            }

            FaultInjector.registeredInjector

            // With no gate the elvis default is true, so every change is reported.
            val shouldFireInteractionEvent = textChangeEventGate?.shouldFireEvent(
                recomposeScope,
                System.currentTimeMillis(),
                newValue,
            ) ?: true

            if (shouldFireInteractionEvent) {
                val stringValueInteractionTask = StringValueChangeNotifyTask(
                    composition = composition,
                    recomposeScope = recomposeScope,
                    isModifierListener = isModifierListener,
                    interactionType = interactionType,
                )

                HeapInstrumentation.executor.execute(stringValueInteractionTask)
            }
        }.onFailure {
            // runCatching catches every Throwable, so ThreadDeath is rethrown here to let thread
            // termination proceed.
            if (it is ThreadDeath) throw it
            Bailer.bail(it)
        }

        // This runs after the reporting block whatever its outcome, so the app always receives
        // newValue.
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
