package nl.pellatix.edition.repositories

import be.pellatix.android.news.mobilepa.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * Creates the remote config instance with its settings and default values
 */
fun createRemoteConfig(): FirebaseRemoteConfig {
    return FirebaseRemoteConfig.getInstance().apply {
        // Both calls return tasks that are not awaited, so the instance can be returned before the
        // settings and defaults are applied.
        setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                        .build()
        )
        setDefaultsAsync(R.xml.remote_config_defaults)
    }
}
