package nl.pellatix.edition.repositories

import android.content.Context
import kotlinx.coroutines.Dispatchers
import nl.pellatix.edition.util.SingletonHolder

interface FirebaseRemoteConfigRepository {
    fun getBoolean(key: String): Boolean
    fun getString(key: String): String
    fun getLong(key: String): Long
    fun activate()

    /**
     * Dispatchers.IO is passed in from here rather than chosen inside the implementation.
     */
    companion object : SingletonHolder<FirebaseRemoteConfigRepository, Context>(
        { FirebaseRemoteConfigRepositoryImpl(createRemoteConfig(), Dispatchers.IO) }
    )
}
