/*
 * Checks the phone's push categories as PushSettingsViewModel presents them, and that a configured
 * category without settings fails. The init block resets the resource provider, the
 * AppFeatureProvider singleton and the category repository; JUnit makes a new instance per test
 * method, so this runs before each test.
 */
package nl.pellatix.edition.viewmodel.pushsettings

import nl.pellatix.edition.AndroidResourceProvider
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.featuretoggle.FeatureToggle
import nl.pellatix.edition.repositories.push.PushCategoryRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PushSettingsViewModelTest {

    private val context = RuntimeEnvironment.getApplication()

    init {
        // Another test may leave a tablet's device type behind: this one reads the phone's categories.
        AndroidResourceProvider.clearInstance()
        // The private static field instance is nulled by reflection so the next use builds the
        // provider for this test's device.
        AppFeatureProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        FeatureToggle.init(context)
        PushCategoryRepository.clearInstance()
    }

    @Test
    fun `the phone's categories show in their configured order, a stored choice kept and a new one stored as on`() {
        // One choice is stored before the view model exists: LiveTopStories off. It shows second
        // and unchecked, while the first category, with nothing stored, shows checked.
        PushCategoryRepository.getInstance(context).setCategoryEnabled("LiveTopStories", false)

        val viewModel = PushSettingsViewModel.getInstance(context)

        val shown = viewModel.enabledPushCategories
        assertEquals(listOf("Breaking news", "Top stories"), shown.take(2).map { it.title })
        assertEquals("EditionInfoMobile", shown.last().category)
        assertTrue(shown.last().isHighlighted && !shown[0].isHighlighted)
        assertFalse(shown[1].checked)
        assertTrue(shown[0].checked)
        // LiveBreakingNews had no stored choice but is configured after the screen was built, so
        // showing it stored its default of on.
        assertTrue(viewModel.pushCategoryRepository.isCategoryConfigured("LiveBreakingNews"))
        assertEquals("Notifications: breaking news", viewModel.createItemBinder(shown[0]).summary())
    }

    @Test
    fun `a configured category without settings fails the screen`() {
        val viewModel = PushSettingsViewModel.getInstance(context)

        assertThrows(IllegalStateException::class.java) {
            // "Unknown" has no entry among getAllCategories, so mapping it throws
            // IllegalStateException.
            viewModel.mapToPushSettingConfigs(listOf("Unknown"), getAllCategories(context))
        }
    }
}
