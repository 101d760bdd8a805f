package io.heap.autocapture.compose.instrumentation

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

/**
 * Configure component as clickable and instrument with heap's tracker.
 */
public fun Modifier.instrumentModifierClickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit
): Modifier = with(HeapInstrumentation) { instrumentModifierClickableInternal(enabled, onClickLabel, role, onClick) }

/**
 * Configure component as clickable and instrument with heap's tracker.
 */
public fun Modifier.instrumentModifierClickable(
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit
): Modifier = with(HeapInstrumentation) { instrumentModifierClickableInternal(
    interactionSource,
    indication,
    enabled,
    onClickLabel,
    role,
    onClick
) }

/**
 * Configure component as toggleable and instrument with heap's tracker.
 */
public fun Modifier.instrumentModifierToggleable(
    value: Boolean,
    enabled: Boolean = true,
    role: Role? = null,
    onValueChange: (Boolean) -> Unit
): Modifier = with(HeapInstrumentation) { instrumentModifierToggleableInternal(value, enabled, role, onValueChange) }
