package nl.garnolin.mcdpg.amalia.persistence.cache

import android.content.Context
import androidx.core.content.edit
import org.koin.dsl.module

/**
 * The SDK's small key-value store (device id, config, playback speed), kept in the app's
 * preferences file "amalia_cache".
 */
class AmaliaCache(context: Context) {

    private val preferences = context.getSharedPreferences("amalia_cache", Context.MODE_PRIVATE)

    fun getString(key: String): String? = preferences.getString(key, null)

    fun setString(key: String, value: String?) = preferences.edit { putString(key, value) }

    fun getFloat(key: String, default: Float): Float = preferences.getFloat(key, default)

    fun setFloat(key: String, value: Float) = preferences.edit { putFloat(key, value) }
}

/** One cache for the whole SDK. */
val persistenceModule = module {
    single { AmaliaCache(get()) }
}
