package nl.pellatix.config.core.data.provider

import android.content.SharedPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject
import nl.pellatix.config.core.domain.FeatureToggle
import nl.pellatix.config.di.ConfigModule

/**
 * The app's feature toggles: each is read from Remote Config under its config name, unless a value
 * was set on this device in the feature-toggle preferences, which then wins.
 */
class ConfigProvider @Inject constructor(
    private val remoteConfig: FirebaseRemoteConfig,
    @ConfigModule.FeatureTogglePreferences private val preferences: SharedPreferences,
) {
    val payloadHomeOverview get() = FeatureToggle.PayloadHomeOverview(isEnabled("payload_home_overview"))

    val payloadSectionsOverview get() = FeatureToggle.PayloadSectionsOverview(isEnabled("payload_sections_overview"))

    val textToSpeech get() = FeatureToggle.TextToSpeech(isEnabled("text_to_speech"))

    val trackingSdk
        get() = FeatureToggle.TrackingSdk(
            enabled = isEnabled("tracking_sdk"),
            initOptionClearCache = isEnabled("tracking_sdk_init_option_clear_cache"),
            initOptionShipped = isEnabled("tracking_sdk_init_option_shipped"),
        )

    fun isFontSizeSelector() = FeatureToggle.FontSizeSelector(isEnabled("font_size_selector"))

    /** The addresses come from Remote Config as one comma-separated list. */
    fun getDebugMenu() = FeatureToggle.DebugMenu(
        enabled = isEnabled("debug_menu"),
        emails = remoteConfig.getString("debug_menu_emails").split(',').map { it.trim() }.filter { it.isNotEmpty() },
    )

    private fun isEnabled(configName: String): Boolean =
        if (preferences.contains(configName)) preferences.getBoolean(configName, false) else remoteConfig.getBoolean(configName)
}
