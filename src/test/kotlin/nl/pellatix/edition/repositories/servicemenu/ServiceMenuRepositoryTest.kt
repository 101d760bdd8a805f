/*
 * Loads the service menu on the default Robolectric device and checks its section titles and item
 * types. The app feature singletons and the menu repository are reset before each test so the menu
 * is built fresh. The app feature singletons are reset again afterwards, so no later test sees
 * this device's feature.
 */
package nl.pellatix.edition.repositories.servicemenu

import kotlinx.coroutines.runBlocking
import nl.pellatix.edition.AndroidResourceProvider
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.domain.servicemenu.ServiceMenuItemType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The older settings menu: the phone (live) menu from its raw resource.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceMenuRepositoryTest {

    /** AppFeatureProvider keeps the device's app feature (and its resources) for the process; each test starts from this device. */
    private fun forgetAppFeature() {
        AndroidResourceProvider.clearInstance()
        // Sets the private static instance field to null by reflection. The target is null because
        // the field is static.
        AppFeatureProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Before
    fun setUp() {
        forgetAppFeature()
        ServiceMenuRepository.clearInstance()
    }

    @After
    fun tearDown() = forgetAppFeature()

    @Test
    fun phoneMenuComesFromItsRawResource() = runBlocking {
        val menu = ServiceMenuRepository.getInstance(RuntimeEnvironment.getApplication()).getServiceMenu().get()
        // The three sections come back in this order.
        assertEquals(listOf("Account", "Instellingen", "Over de app"), menu.sections.map { it.title })
        val items = menu.sections.flatMap { it.items }
        // A goal-alert item is present in at least one section.
        assertTrue(items.any { it.type == ServiceMenuItemType.GOAL_ALERT })
        // No item is of the archive type, and every item was mapped to a known type rather than
        // UNKNOWN.
        assertTrue(items.none { it.type == ServiceMenuItemType.ARCHIVE || it.type == ServiceMenuItemType.UNKNOWN })
    }
}
