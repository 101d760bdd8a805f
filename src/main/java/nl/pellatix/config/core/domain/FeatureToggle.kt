package nl.pellatix.config.core.domain

/**
 * A feature that Remote Config switches on or off under [configName] (ConfigProvider); the
 * developer menu lists them by [name].
 */
sealed class FeatureToggle(
    val name: String,
    val configName: String,
    val description: String? = null,
) {
    abstract val enabled: Boolean

    /** The developer menu, for the accounts whose e-mail addresses are listed. */
    data class DebugMenu(override val enabled: Boolean, val emails: List<String>) :
        FeatureToggle("Developer menu", "debug_menu", "Developer menu in the settings for the listed e-mail addresses") {
        fun isEnabled(currentEmail: String?): Boolean = enabled && currentEmail != null && currentEmail in emails
    }

    data class PayloadHomeOverview(override val enabled: Boolean) :
        FeatureToggle("Home overview", "payload_home_overview", "Home tab shows the overview page")

    data class PayloadSectionsOverview(override val enabled: Boolean) :
        FeatureToggle("Sections overview", "payload_sections_overview", "Sections open as overview pages")

    data class TextToSpeech(override val enabled: Boolean) :
        FeatureToggle("Text to speech", "text_to_speech", "Articles can be read aloud")

    data class FontSizeSelector(override val enabled: Boolean) :
        FeatureToggle("Font size selector", "font_size_selector", "Article toolbar offers the text size")

    data class TrackingSdk(
        override val enabled: Boolean,
        val initOptionClearCache: Boolean,
        val initOptionShipped: Boolean,
    ) : FeatureToggle("Tracking SDK", "tracking_sdk", "Start options of the tracking SDK")
}
