package nl.pellatix.common.extensions

/**
 * Whether the app offers its dark theme: the app theme is a DayNight theme, so it does.
 */
object DarkModeConfig {
    fun isDarkModeAvailable(): Boolean = true
}
