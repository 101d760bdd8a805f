// Stand-in for the material-preferences library (not served here): one stored setting, read as a flow or at once.
package com.michaelflisar.materialpreferences.core.interfaces

import kotlinx.coroutines.flow.Flow

interface StorageSetting<T : Any> {
    val flow: Flow<T>

    val value: T

    suspend fun update(value: T)
}
