/*
 * Builds a clickable modifier that keeps the caller's interaction source, indication, enabled
 * flag, label and role. The click itself is routed through HeapInstrumentation.wrapOnClick as a
 * TOUCH interaction. Its function type takes a Modifier, a Composer and an Int, and only the
 * composer is read.
 */
package io.heap.autocapture.compose.instrumentation

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import io.heap.autocapture.compose.LocalHeapIgnore
import io.heap.core.api.model.InteractionType

internal class ClickableInternalIndicationModifier(
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication?,
    private val enabled: Boolean,
    private val onClickLabel: String?,
    private val role: Role?,
    private val onClick: () -> Unit,
) : (Modifier, Composer, Int) -> Modifier {
    /**
     * The opt-in is required because Composer.consume is internal Compose API.
     */
    @OptIn(InternalComposeApi::class)
    override fun invoke(composedModifier: Modifier, composer: Composer, restartGroupOrChanged: Int): Modifier {
        // LocalHeapIgnore is read from the composer on each invocation and becomes skipWrapping,
        // so the wrapping decision follows the composition local in effect where the modifier is
        // built.
        return Modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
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
