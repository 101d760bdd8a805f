/*
 * Gives screens a style of type T, read through styleProvider, starting from defaultValue.
 */
package nl.pellatix.ui.compose

import androidx.compose.runtime.Composable

abstract class ComposableScreen<T>(defaultValue: T) {
    val styleProvider by ProvidableComposition(defaultValue)

    val style: T
        @Composable get() = styleProvider.current
}
