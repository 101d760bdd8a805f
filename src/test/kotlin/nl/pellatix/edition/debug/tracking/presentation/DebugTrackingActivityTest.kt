/*
 * Checks the debug event trace under Robolectric. Events are tracked through
 * TrackDebugEventUseCase into the data source held by the activity's own view model, reached by
 * reflection, so what is tracked shows on that screen. Screen texts are gathered from the Compose
 * semantics of every root in the view hierarchy. Whether a notification is posted depends on
 * DebugTrackingNotification's release flag and the POST_NOTIFICATIONS grant, and the shadow
 * notification manager counts what is posted.
 */
package nl.pellatix.edition.debug.tracking.presentation

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import nl.pellatix.edition.debug.tracking.data.DebugTrackingEventDataSource
import nl.pellatix.edition.debug.tracking.data.DebugTrackingNotification
import nl.pellatix.edition.debug.tracking.domain.TrackDebugEventUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DebugTrackingActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read takes the shadow of the current notification manager and sees every
     * notification posted so far.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun notification(release: Boolean) =
        DebugTrackingNotification(app, NotificationManagerCompat.from(app), isReleaseBuild = release)

    @Test
    fun trackedEventsShowNewestFirstAndClear() {
        // Granted first, because with the permission missing no notification is posted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(DebugTrackingActivity::class.java).setup().get()
        // Returns the view model held for this activity, so clearing through it affects the list
        // the screen shows.
        val model = ViewModelProvider(activity)[DebugTrackingViewModel::class.java]
        // Reads the private dataSource field by reflection, so tracked events go into the same
        // source the screen observes; renaming that field breaks this line.
        val dataSource = DebugTrackingViewModel::class.java.getDeclaredField("dataSource")
            .apply { isAccessible = true }.get(model) as DebugTrackingEventDataSource
        val track = TrackDebugEventUseCase(dataSource, notification(release = false))

        track("screen_view", bundleOf("screen_name" to "home"))
        Thread.sleep(5)
        track("article_click", bundleOf("article_id" to "42"))
        // Idling the main looper runs the pending UI work, so the texts read next include both
        // events.
        shadowOf(Looper.getMainLooper()).idle()

        val texts = texts(activity.window.decorView)
        assertTrue("Event Trace" in texts)
        // article_click, tracked last, must come first. indexOf gives -1 for a missing entry, so
        // the range check also fails if either event is absent.
        assertTrue(texts.indexOf("article_click") in 0 until texts.indexOf("screen_view"))
        // Two tracked events leave a single notification in the manager.
        assertEquals(1, notifications.allNotifications.size)

        model.clearEvents()
        shadowOf(Looper.getMainLooper()).idle()
        // Copy is filtered out, so only the header may remain, whether or not Copy shows with an
        // empty list.
        assertEquals(listOf("Event Trace"), texts(activity.window.decorView).filter { it != "Copy" })
    }

    @Test
    fun releaseBuildOrMissingPermissionPostsNoNotification() {
        // Nothing may be posted before the grant, and after the grant a release-build notifier
        // must still post nothing.
        notification(release = false).onEvent()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        notification(release = true).onEvent()
        assertEquals(0, notifications.allNotifications.size)
    }

    private fun texts(view: View): List<String> = when {
        // Compose roots are measured and laid out first so their semantics are current, then read
        // unmerged so each node's own texts are collected.
        view is RootForTest -> collect(view.apply { measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first with the parent before its children, so the list follows the semantics tree's
     * order.
     */
    private fun collect(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.children.flatMap { collect(it) }
}
