package nl.pellatix.ui.compose

import androidx.compose.runtime.Composable

abstract class ComposableScreen(defaultValue: Any?) {
    val styleProvider by ProvidableComposition(defaultValue)

    val style: Any?
        @Composable get() = styleProvider.current
}
