/*
 * Saves a night mode with the save use case, then runs DarkModeStartupTask, which reads the mode
 * back through the get use case. Each start must apply the most recently stored choice to
 * AppCompatDelegate.
 */
package nl.pellatix.edition.application.startup.task

import androidx.appcompat.app.AppCompatDelegate
import nl.pellatix.common.extensions.isDarkModeEnabled
import nl.pellatix.edition.domain.darkmodesettings.GetDarkModePreferenceUseCase
import nl.pellatix.edition.domain.darkmodesettings.SaveDarkModePreferenceUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DarkModeStartupTaskTest {

    @Test
    fun storedChoiceIsAppliedAtStart() {
        val context = RuntimeEnvironment.getApplication()
        val task = DarkModeStartupTask(GetDarkModePreferenceUseCase(context))

        SaveDarkModePreferenceUseCase(context).execute(AppCompatDelegate.MODE_NIGHT_YES)
        task.onStartup()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertTrue(isDarkModeEnabled())

        // Storing NO after YES and starting again proves the task rereads the stored value on each
        // start instead of keeping the first one.
        SaveDarkModePreferenceUseCase(context).execute(AppCompatDelegate.MODE_NIGHT_NO)
        task.onStartup()
        assertFalse(isDarkModeEnabled())
    }
}
