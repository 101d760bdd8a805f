/*
 * Declares the three analytics hooks that the settings view model delegates.
 */
package nl.pellatix.edition.viewmodel.menu

interface SettingsTrackingDelegate {
    fun trackSettingsScreenView()
    fun trackMenuNavClickEvent()
    fun trackNewMenuClickEvent(menuItemTitle: String)
}
