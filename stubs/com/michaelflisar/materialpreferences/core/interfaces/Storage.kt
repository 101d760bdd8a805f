// Stand-in for the material-preferences library (not served here): the storage that a SettingsModel keeps its values in.
package com.michaelflisar.materialpreferences.core.interfaces

import kotlinx.coroutines.flow.Flow

interface Storage {
    fun <T : Any> get(key: String, default: T): Flow<T>

    suspend fun <T : Any> set(key: String, value: T)
}
