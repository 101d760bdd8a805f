// Stand-in for the material-preferences library (not served here): keeps the settings of one name in an
// androidx DataStore preferences file of that name, in the files of the running application.
package com.michaelflisar.materialpreferences.datastore

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import com.michaelflisar.materialpreferences.core.interfaces.Storage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DataStoreStorage(val name: String = "settings") : Storage {

    // One DataStore per file in the process: DataStore refuses two on the same file.
    private val dataStore: DataStore<Preferences>
        get() = synchronized(stores) {
            stores.getOrPut(name) {
                PreferenceDataStoreFactory.create { application().preferencesDataStoreFile(name) }
            }
        }

    override fun <T : Any> get(key: String, default: T): Flow<T> =
        dataStore.data.map { it[preferencesKey(key, default)] ?: default }

    override suspend fun <T : Any> set(key: String, value: T) {
        dataStore.edit { it[preferencesKey(key, value)] = value }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> preferencesKey(key: String, sample: T): Preferences.Key<T> = when (sample) {
        is Boolean -> booleanPreferencesKey(key)
        is Int -> intPreferencesKey(key)
        else -> throw IllegalArgumentException("unsupported setting type ${sample::class}")
    } as Preferences.Key<T>

    private companion object {
        val stores = mutableMapOf<String, DataStore<Preferences>>()

        // The callers give no Context: the storage uses the running application's.
        fun application(): Context = Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication").invoke(null) as Application
    }
}
