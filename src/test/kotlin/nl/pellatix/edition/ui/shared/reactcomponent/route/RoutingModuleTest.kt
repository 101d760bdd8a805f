/*
 * Checks the RoutingModule that SwitchBoardPackage creates. pushRoute, openUrl and dismiss act on
 * the activity resumed in the React context, and an unknown route id starts nothing. The
 * in-app-epg url opens EPGSingleChannelActivity and dispatches one analytics event. A malformed
 * intent link falls back to its browser_fallback_url. Started activities are read from the
 * Robolectric shadow, where each nextStartedActivity call removes the intent it returns.
 */
package nl.pellatix.edition.ui.shared.reactcomponent.route

import android.app.Activity
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import net.pellatix.watchmen.epg.EPGSingleChannelActivity
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.AnalyticsEvent
import nl.pellatix.edition.ui.auth.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RoutingModuleTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun `JS routes open their screens from the screen in front, the TV guide url opens the guide, and dismiss closes the screen`() {
        val events = mutableListOf<AnalyticsEvent>()
        val dispatcher = object : AnalyticsDispatcher {
            override fun trackEvent(event: AnalyticsEvent) { events += event }
        }
        val context = ReactApplicationContext(app)
        // The test expects the RoutingModule to be the package's first module. The cast fails the
        // test if it is not.
        val module = SwitchBoardPackage(SwitchBoard.getInstance(app), dispatcher).createNativeModules(context).first() as RoutingModule
        assertEquals("RoutingModule", module.name)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // Before onHostResume there is no current activity, so nothing is started.
        module.pushRoute(JavaOnlyMap.of("_id", "menuLogin"), true, 1)
        assertNull(shadowOf(activity).nextStartedActivity)

        context.onHostResume(activity)
        // An unknown id is expected to start nothing, so the menuLogin push below is the only
        // start.
        module.pushRoute(JavaOnlyMap.of("_id", "noSuchRoute"), true, 1)
        module.pushRoute(JavaOnlyMap.of("_id", "menuLogin"), true, 1)
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The queue is now empty, which proves the two pushes together started exactly one
        // activity.
        assertNull(shadowOf(activity).nextStartedActivity)

        module.openUrl("in-app-epg", true, 1, JavaOnlyMap.of("topBarValue", "TV"))
        assertEquals(EPGSingleChannelActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // After all the calls so far, only one event was dispatched, so the pushRoute calls above
        // tracked none.
        assertEquals(1, events.size)

        // dismiss is expected to finish the activity that is in front.
        module.dismiss(1, true)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun `a malformed intent link opens its fallback url`() {
        val context = ReactApplicationContext(app)
        val module = SwitchBoardPackage(SwitchBoard.getInstance(app), object : AnalyticsDispatcher {
            override fun trackEvent(event: AnalyticsEvent) = Unit
        }).createNativeModules(context).first() as RoutingModule
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        context.onHostResume(activity)

        // The fragment holds a key the parser does not know and a percent-encoded fallback. The
        // started intent's data must carry the decoded fallback as its originurl query parameter.
        module.openUrl("intent://x#Intent;foo=bar;S.browser_fallback_url=https%3A%2F%2Fexample.com%2Fa;end", true, 1, JavaOnlyMap.of("topBarValue", "TV"))
        assertEquals("https://example.com/a", shadowOf(activity).nextStartedActivity.data?.getQueryParameter("originurl"))
    }
}
