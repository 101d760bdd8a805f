package nl.pellatix.ui.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that holds one composition local, with [defaultValue] where none is provided.
 */
class ProvidableComposition<T>(defaultValue: T) : ReadOnlyProperty<Any?, ProvidableCompositionLocal<T>> {
    private val local = staticCompositionLocalOf { defaultValue }

    override fun getValue(thisRef: Any?, property: KProperty<*>): ProvidableCompositionLocal<T> = local
}
