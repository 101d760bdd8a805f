/*
 * Tracking contract for dark mode settings: one call logs a screen view, the other logs a chosen
 * setting value.
 */
package nl.pellatix.edition.viewmodel.darkmodesettings

interface DarkModeSettingsTrackingDelegate {
    fun trackScreenViewEvent()
    fun trackDarkModeSettingEvent(darkModeSetting: String)
}
