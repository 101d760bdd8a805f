// Stand-in for the material-preferences library (not served here): a group of settings in one storage, each with a key and a default.
package com.michaelflisar.materialpreferences.core

import com.michaelflisar.materialpreferences.core.interfaces.Storage
import com.michaelflisar.materialpreferences.core.interfaces.StorageSetting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

open class SettingsModel(val storage: Storage) {

    protected fun boolPref(default: Boolean, key: String): StorageSetting<Boolean> = Setting(storage, key, default)

    protected fun intPref(default: Int, key: String): StorageSetting<Int> = Setting(storage, key, default)

    private class Setting<T : Any>(
        private val storage: Storage,
        private val key: String,
        private val default: T
    ) : StorageSetting<T> {
        override val flow: Flow<T> get() = storage.get(key, default)

        override val value: T get() = runBlocking { flow.first() }

        override suspend fun update(value: T) = storage.set(key, value)
    }
}
