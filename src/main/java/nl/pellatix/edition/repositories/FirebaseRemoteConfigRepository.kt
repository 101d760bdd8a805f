/*
 * Defines typed reads of remote config values plus an activate step. The implementation is built
 * on FirebaseRemoteConfig with Dispatchers.IO. createRemoteConfig applies settings and XML
 * defaults to the shared Firebase instance before handing it over.
 */
package nl.pellatix.edition.repositories

import android.content.Context
import kotlinx.coroutines.Dispatchers
import nl.pellatix.edition.util.SingletonHolder
import be.pellatix.android.news.mobilepa.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

interface FirebaseRemoteConfigRepository {
    fun getBoolean(key: String): Boolean
    fun getString(key: String): String
    fun getLong(key: String): Long
    fun activate()

    companion object : SingletonHolder<FirebaseRemoteConfigRepository, Context>(
        { FirebaseRemoteConfigRepositoryImpl(createRemoteConfig(), Dispatchers.IO) }
    )
}

/**
 * Creates the remote config instance with its settings and default values
 */
fun createRemoteConfig(): FirebaseRemoteConfig {
    // getInstance returns the default app-wide instance, so the settings and defaults set here
    // apply to every user of it.
    return FirebaseRemoteConfig.getInstance().apply {
        // The builder sets no options, so the Firebase default fetch settings stay in effect.
        setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                        .build()
        )
        // The returned task is not awaited, so reads made before it completes may not see these
        // defaults.
        setDefaultsAsync(R.xml.remote_config_defaults)
    }
}
