/*
 * Checks the menu React module against the real push category repository and a dispatcher that
 * records events. JS calls toggle a category on and off, track a menu item click and open an
 * edition. Opening an edition needs an activity in front, which the test provides by resuming the
 * React context's host with a plain activity. The second test builds the module directly and
 * checks that a reload request is rejected.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import android.app.Activity
import com.facebook.react.bridge.ReactApplicationContext
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.AnalyticsEvent
import nl.pellatix.edition.repositories.push.PushCategoryRepository
import nl.pellatix.edition.ui.TabletIntermediateLoadActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MenuModuleTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun `JS toggles a push category back and forth, tracks menu clicks and opens an edition`() {
        val events = mutableListOf<AnalyticsEvent>()
        val dispatcher = object : AnalyticsDispatcher {
            override fun trackEvent(event: AnalyticsEvent) { events += event }
        }
        val categories = PushCategoryRepository.getInstance(app)
        val context = ReactApplicationContext(app)
        // single() fails unless the package creates exactly one module.
        val module = MenuPackage(categories, dispatcher).createNativeModules(context).single() as MenuModule
        assertEquals("MenuModule", module.name)

        // The category starts disabled here, and each toggle flips it.
        module.togglePushCategory(1, "liveBreakingNews")
        assertTrue(categories.isCategoryEnabled("liveBreakingNews"))
        module.togglePushCategory(1, "liveBreakingNews")
        assertFalse(categories.isCategoryEnabled("liveBreakingNews"))
        module.trackMenuItemClick("Colofon")
        // Three events in all: one for each toggle and one for the menu click.
        assertEquals(3, events.size)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // onHostResume makes this activity the context's current one, so the edition is started
        // from it and can be read back from its shadow.
        context.onHostResume(activity)
        // The edition id goes into EDITION_ID_KEY of an intent for the intermediate load activity.
        module.openEdition(1, "edition-7")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TabletIntermediateLoadActivity::class.java.name, started.component?.className)
        assertEquals("edition-7", started.getStringExtra("EDITION_ID_KEY"))
    }

    @Test
    fun `a reload asked for off the edition archive is refused`() {
        val module = MenuModule(ReactApplicationContext(app), PushCategoryRepository.getInstance(app), object : AnalyticsDispatcher {
            override fun trackEvent(event: AnalyticsEvent) = Unit
        })
        // Tag 1 is not the edition archive, so the promise is rejected.
        assertNotNull(RecordingPromise().also { module.reloadData(1, it) }.rejected)
    }
}
