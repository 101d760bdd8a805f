/*
 * Declares key-based storage for strings, ints, booleans and floats: setters suspend while they
 * write, getters return flows of nullable values, and only strings accept null.
 */
package nl.pellatix.data.datasource

import kotlinx.coroutines.flow.Flow

interface UserPreferencesDataSource {
    suspend fun setString(key: String, value: String?)

    fun getString(key: String): Flow<String?>

    suspend fun setInt(key: String, value: Int)

    fun getInt(key: String): Flow<Int?>

    suspend fun setBoolean(key: String, value: Boolean)

    fun getBoolean(key: String): Flow<Boolean?>

    suspend fun setFloat(key: String, value: Float)

    fun getFloat(key: String): Flow<Float?>
}
