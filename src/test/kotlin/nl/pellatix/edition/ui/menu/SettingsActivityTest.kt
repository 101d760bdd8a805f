/*
 * Runs SettingsActivity under Robolectric on a tall screen and works through its Compose menu by
 * visible text. Rows are clicked with shared test helpers, and the intents they start and the
 * analytics events they track are then checked. The first test keeps the default application flags
 * and expects no developer row. The second sets FLAG_DEBUGGABLE before the activity starts, which
 * makes that row appear, and follows the feedback row into FeedbackActivity.
 */
package nl.pellatix.edition.ui.menu

import android.content.pm.ApplicationInfo
import android.os.Looper
import com.usabilla.sdk.ubform.sdk.form.FormClient
import java.time.Duration
import nl.pellatix.edition.component.web.WebContentActivity
import nl.pellatix.edition.debug.DebugActivity
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.darkmodesettings.DarkModeSettingsActivity
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.laidOutTexts
import nl.pellatix.edition.ui.menu.feedback.FeedbackActivity
import nl.pellatix.edition.ui.texts
import nl.pellatix.edition.ui.trackedEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    fun theMenuShowsItsItemsAndOpensThem() {
        // setup() takes the activity through create, start and resume, so composition has begun
        // before polling.
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val root = activity.window.decorView
        // the menu is a LazyColumn filled after the first layout: it composes the rows in view (a tall screen) when laid out
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); laidOutTexts(root).containsAll(listOf("Donkere modus", "Privacyrechten")) }
        // a release build shows no developer menu
        assertFalse("Ontwikkelaarsmenu" in texts(root))

        click(root, "Donkere modus")
        // nextStartedActivity takes intents off the queue of started activities, so each click is
        // matched to the intent it produced, in order.
        assertEquals(DarkModeSettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        click(root, "Privacyrechten")
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(WebContentActivity::class.java.name, it.component!!.className)
            // The URL's extra key is not named here; the check takes the first extra whose value
            // starts with https.
            assertEquals("https://privacy.pellatix.invalid/", it.extras!!.keySet().map { key -> it.extras!!.get(key) }.first { v -> v.toString().startsWith("https") })
        }
        val events = trackedEvents()
        // The screen view of the menu and the click on the dark mode row must both be recorded,
        // the click with type settings and the row's title as text.
        assertTrue(events.any { it.data["screen_name"] == "menu instellingen" })
        assertTrue(events.any { it.data["event"] == "menu_click" && it.data["type"] == "settings" && it.data["text"] == "Donkere modus" })
        // system back closes the menu as its close button does
        activity.onBackPressedDispatcher.onBackPressed()
        // isFinishing is true only once the activity has called finish.
        assertTrue(activity.isFinishing)
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    fun feedbackOpensItsFormAndADebuggableBuildShowsTheDeveloperMenu() {
        // Set on the shared application before the activity is built, so the menu it composes sees
        // a debuggable application.
        RuntimeEnvironment.getApplication().applicationInfo.apply { flags = flags or ApplicationInfo.FLAG_DEBUGGABLE }
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val root = activity.window.decorView
        // Waits for both the feedback row and the developer row; the developer row shows only on
        // this debuggable build.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); laidOutTexts(root).containsAll(listOf("Feedback geven", "Ontwikkelaarsmenu")) }

        click(root, "Ontwikkelaarsmenu")
        assertEquals(DebugActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        click(root, "Feedback geven")
        // The intent from the feedback row is reused to launch FeedbackActivity, so every extra it
        // carries reaches the form screen.
        val form = shadowOf(activity).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, form.component!!.className)
        // the feedback SDK, started with the app, loads the form under the item's title
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, form).setup().get()
        // The form fragment is added asynchronously; polling stops once one is in the fragment
        // manager.
        idleUntil { feedback.supportFragmentManager.fragments.any { it is FormClient.FormFragment } }
        assertTrue(feedback.supportFragmentManager.fragments.any { it is FormClient.FormFragment })
        assertTrue("Feedback geven" in texts(feedback.window.decorView))
    }
}
