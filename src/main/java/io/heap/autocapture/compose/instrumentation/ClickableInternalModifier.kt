/*
 * Builds a clickable modifier from the enabled flag, label and role only. No interaction source or
 * indication is passed, so clickable falls back to its own defaults for both. The click goes
 * through HeapInstrumentation.wrapOnClick as a TOUCH interaction.
 */
package io.heap.autocapture.compose.instrumentation

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import io.heap.autocapture.compose.LocalHeapIgnore
import io.heap.core.api.model.InteractionType

internal class ClickableInternalModifier(
    private val enabled: Boolean,
    private val onClickLabel: String?,
    private val role: Role?,
    private val onClick: () -> Unit,
) : (Modifier, Composer, Int) -> Modifier {
    @OptIn(InternalComposeApi::class)
    override fun invoke(composedModifier: Modifier, composer: Composer, restartGroupOrChanged: Int): Modifier {
        // skipWrapping comes from the LocalHeapIgnore value current in this composer at the moment
        // the modifier is invoked.
        return Modifier.clickable(
            enabled = enabled,
            onClickLabel = onClickLabel,
            role = role,
            onClick = HeapInstrumentation.wrapOnClick(
                composer,
                interactable = true,
                interactionType = InteractionType.TOUCH,
                skipWrapping = composer.consume(LocalHeapIgnore),
                onClick = onClick,
            )
        )
    }
}
