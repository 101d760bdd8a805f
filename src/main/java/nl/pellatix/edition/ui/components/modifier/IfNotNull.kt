package nl.pellatix.edition.ui.components.modifier

import androidx.compose.ui.Modifier

/**
 * Applies [modifier] with [value] when there is one; otherwise leaves this modifier as it is.
 */
fun <T : Any> Modifier.ifNotNull(value: T?, modifier: Modifier.(T) -> Modifier): Modifier =
    if (value != null) then(Modifier.modifier(value)) else this
