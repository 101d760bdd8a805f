package nl.pellatix.config.core.data.provider

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject

/**
 * The app's settings from Remote Config, read at each call.
 */
open class ConfigManager @Inject constructor(private val remoteConfig: FirebaseRemoteConfig) {

    open fun getString(key: String): String = remoteConfig.getString(key)
}

/**
 * The push categories of the edition (EOM), from one comma-separated Remote Config value; empty when it is not set.
 */
fun ConfigManager.calculateEomPushCategoryIds(): List<String> =
    getString("eom_push_category_ids").split(',').map { it.trim() }.filter { it.isNotEmpty() }
