/*
 * Maps each typed getter and setter onto a DataStore key built from the given name. Each getter is
 * a flow that emits null while its key is absent and emits again whenever the store changes.
 * Setters suspend until the edit is written.
 */
package nl.pellatix.local.preferences.datasource

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import nl.pellatix.data.datasource.UserPreferencesDataSource

/**
 * User preferences kept in a Preferences DataStore; a null string removes its key.
 */
class UserPreferencesDataSourceImpl(
    private val dataStore: DataStore<Preferences>,
) : UserPreferencesDataSource {

    override suspend fun setString(key: String, value: String?) {
        // Removing the key makes getString emit null, the same as a key that was never set.
        dataStore.edit { if (value == null) it.remove(stringPreferencesKey(key)) else it[stringPreferencesKey(key)] = value }
    }

    /**
     * map runs on every change to the store, not only on changes to this key. A write to another
     * key therefore re-emits the same value to collectors.
     */
    override fun getString(key: String): Flow<String?> = dataStore.data.map { it[stringPreferencesKey(key)] }

    override suspend fun setInt(key: String, value: Int) {
        // edit is an atomic read-modify-write that replaces any earlier value for this key.
        dataStore.edit { it[intPreferencesKey(key)] = value }
    }

    override fun getInt(key: String): Flow<Int?> = dataStore.data.map { it[intPreferencesKey(key)] }

    override suspend fun setBoolean(key: String, value: Boolean) {
        dataStore.edit { it[booleanPreferencesKey(key)] = value }
    }

    override fun getBoolean(key: String): Flow<Boolean?> = dataStore.data.map { it[booleanPreferencesKey(key)] }

    override suspend fun setFloat(key: String, value: Float) {
        dataStore.edit { it[floatPreferencesKey(key)] = value }
    }

    override fun getFloat(key: String): Flow<Float?> = dataStore.data.map { it[floatPreferencesKey(key)] }
}
