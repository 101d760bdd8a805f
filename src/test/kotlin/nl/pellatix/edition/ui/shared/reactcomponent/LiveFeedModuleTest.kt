/*
 * Checks the live feed React module. A top bar click sent from JS becomes one analytics event
 * whose data carries the clicked item. A reload asked for when no feed screen exists rejects its
 * promise.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import com.facebook.react.bridge.ReactApplicationContext
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.AnalyticsEvent
import nl.pellatix.edition.repositories.analytics.AnalyticsStateRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LiveFeedModuleTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun `JS tracks a top bar click, and a refresh without a feed screen is refused`() {
        val events = mutableListOf<AnalyticsEvent>()
        val dispatcher = object : AnalyticsDispatcher {
            override fun trackEvent(event: AnalyticsEvent) { events += event }
        }
        // single() fails unless the package creates exactly one module.
        val module = LiveFeedPackage(dispatcher).createNativeModules(ReactApplicationContext(app)).single() as LiveFeedModule
        assertEquals("LiveFeedModule", module.name)

        module.trackTopBarClick("Sport")
        // single() requires exactly one event, which is turned into data with the app's event
        // factory.
        val data = events.single().createEventData(AnalyticsStateRepository.getInstance(app).eventFactory()).dataMap()
        assertEquals("Sport", data["top_navigation"])

        // Tag 1 belongs to no feed screen in this bare context, so the promise is rejected rather
        // than resolved.
        val refresh = RecordingPromise().also { module.reloadData(1, it) }
        assertNotNull(refresh.rejected)
    }
}
