package nl.pellatix.edition.application.startup.task

import androidx.appcompat.app.AppCompatDelegate
import nl.pellatix.edition.domain.darkmodesettings.GetDarkModePreferenceUseCase
import nl.pellatix.edition.startup.StartupTask

/**
 * Applies the user's stored dark mode choice (dark mode settings) app-wide at start.
 */
class DarkModeStartupTask(private val getDarkModePreferenceUseCase: GetDarkModePreferenceUseCase) : StartupTask {

    override fun onStartup() {
        AppCompatDelegate.setDefaultNightMode(getDarkModePreferenceUseCase.execute())
    }
}
