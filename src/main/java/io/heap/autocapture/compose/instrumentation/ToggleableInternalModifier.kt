/*
 * Builds a toggleable modifier from the caller's current value, enabled flag and role.
 * onValueChange is replaced with the callback returned by
 * HeapInstrumentation.wrapOnValueChangeBoolean, tagged as a CHANGE interaction.
 */
package io.heap.autocapture.compose.instrumentation

import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import io.heap.autocapture.compose.LocalHeapIgnore
import io.heap.core.api.model.InteractionType

internal class ToggleableInternalModifier(
    private val value: Boolean,
    private val enabled: Boolean,
    private val role: Role?,
    private val onValueChange: (Boolean) -> Unit,
) : (Modifier, Composer, Int) -> Modifier {
    /**
     * Opting in to InternalComposeApi permits the Composer.consume call below.
     */
    @OptIn(InternalComposeApi::class)
    override fun invoke(composedModifier: Modifier, composer: Composer, restartGroupOrChanged: Int): Modifier {
        // value passes straight through and only the callback is wrapped. skipWrapping reflects
        // LocalHeapIgnore as read from this composer.
        return Modifier.toggleable(
            value = value,
            enabled = enabled,
            role = role,
            onValueChange = HeapInstrumentation.wrapOnValueChangeBoolean(
                composer = composer,
                interactable = true,
                interactionType = InteractionType.CHANGE,
                skipWrapping = composer.consume(LocalHeapIgnore),
                onValueChange = onValueChange,
            )
        )
    }
}
