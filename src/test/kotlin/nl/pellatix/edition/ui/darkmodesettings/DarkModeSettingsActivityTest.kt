/*
 * Opens the dark mode settings screen, clicks the option labelled "Uit", and checks three results:
 * the process-wide AppCompat night mode, the value that GetDarkModePreferenceUseCase reads back
 * from storage, and a tracked screen_view event. Because the night mode is global, it is reset
 * after each test.
 */
package nl.pellatix.edition.ui.darkmodesettings

import androidx.appcompat.app.AppCompatDelegate
import nl.pellatix.edition.domain.darkmodesettings.GetDarkModePreferenceUseCase
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.trackedEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DarkModeSettingsActivityTest {

    /**
     * The default night mode is process-wide, so without this reset a later test would start in
     * MODE_NIGHT_NO.
     */
    @After
    fun resetNightMode() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    @Test
    fun choosingAModeAppliesAndStoresItAndTheScreenViewIsTracked() {
        val controller = Robolectric.buildActivity(DarkModeSettingsActivity::class.java).setup()
        val root = controller.get().window.decorView

        // Off matches the host's light configuration, so the activity is not recreated under the click.
        click(root, "Uit")
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        // The use case reads the stored preference back, which shows the choice was saved and not
        // only applied.
        assertEquals(
            AppCompatDelegate.MODE_NIGHT_NO,
            GetDarkModePreferenceUseCase(RuntimeEnvironment.getApplication()).execute(),
        )

        // The screen name has to match exactly, including its Dutch suffix.
        assertTrue(trackedEvents().any { it.name == "screen_view" && it.data["screen_name"] == "settings Donkere modus" })
    }
}
