/*
 * Checks the edition menu's push settings overlay. It lists a switch per push category with the
 * category's title, and flipping a switch turns that category off in the push category repository.
 * The init block resets the singletons the screen depends on and registers the analytics and view
 * model factories in the older DI before any activity is built.
 */
package nl.pellatix.edition.ui.pushsettings

import android.widget.Switch
import android.widget.TextView
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.AndroidResourceProvider
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.OlderDiForTests
import nl.pellatix.edition.featuretoggle.FeatureToggle
import nl.pellatix.edition.repositories.push.PushCategoryRepository
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.viewmodel.pushsettings.PushSettingsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EditionMenuPushSettingsActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    init {
        // A phone's categories, whatever device type an earlier test left behind.
        AndroidResourceProvider.clearInstance()
        // The cached instance is nulled by reflection; passing null as the target of set writes a
        // static field.
        AppFeatureProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        FeatureToggle.init(context)
        // The category repository is cleared so it is rebuilt after the reset above, not reused
        // from an earlier test.
        PushCategoryRepository.clearInstance()
        OlderDiForTests.registerAnalytics()
        // The view model is registered as a factory that passes the DI's argument on to the view
        // model's own getInstance.
        OlderDiForTests.register(PushSettingsViewModel::class.java) { PushSettingsViewModel.getInstance(it) }
    }

    @Test
    fun `the overlay shows a switch per category and a switch stores the choice`() {
        // use closes the controller when the block ends, even when an assertion fails.
        Robolectric.buildActivity(EditionMenuPushSettingsActivity::class.java).setup().use { controller ->
            val root = controller.get().findViewById<android.view.ViewGroup>(R.id.menu_layout)
            // Titles fill in after setup, so the test waits until the first category title has
            // text.
            idleUntil { root.findViewById<TextView>(R.id.pushTitle)?.text?.isNotEmpty() == true }

            assertEquals("Pushmeldingen", controller.get().findViewById<TextView>(R.id.toolbar_title).text)
            assertEquals("Breaking news", root.findViewById<TextView>(R.id.pushTitle).text)
            val toggle = root.findViewById<Switch>(R.id.pushSettingsToggle)
            // Breaking news starts enabled, so one click turns it off, and the repository then
            // reports the LiveBreakingNews id as disabled.
            assertTrue(toggle.isChecked)

            toggle.performClick()

            assertFalse(PushCategoryRepository.getInstance(context).isCategoryEnabled("LiveBreakingNews"))
        }
    }
}
