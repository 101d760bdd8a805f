/*
 * Covers two platform helpers under Robolectric. BrowserIntentRouter.openBrowser starts an
 * ACTION_VIEW intent for the given URL from an activity. AmaliaActionConfirmationDispatcher shows
 * its message as a toast on the first call and runs the action only on the second.
 */
package nl.garnolin.mcdpg.amalia.util.platform

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.Dispatchers
import nl.garnolin.mcdpg.amalia.util.platform.actionconfirmation.AmaliaActionConfirmationDispatcher
import nl.garnolin.mcdpg.amalia.util.platform.intentrouter.BrowserIntentRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * A link opens in a Custom Tab; an action runs only when confirmed
 * by a second tap.
 */
@RunWith(RobolectricTestRunner::class)
class PlatformRoutersTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aLinkOpensAsAViewIntentForTheUrl() {
        // setup brings the activity to the resumed state, and its shadow records started intents
        // instead of launching them.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // 0xFF112233 is a Long literal, and toInt keeps its 32 ARGB bits as an Int color.
        BrowserIntentRouter().openBrowser(activity, "https://example.org/article", toolbarColor = 0xFF112233.toInt())

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.org/article", intent.dataString)
    }

    @Test
    fun theActionRunsOnTheSecondTapOnly() {
        val dispatcher = AmaliaActionConfirmationDispatcher(app, Dispatchers.IO)
        var confirmed = 0

        dispatcher.invoke("Druk nogmaals om te sluiten") { confirmed++ }
        assertEquals(0, confirmed)
        // The first call only shows the message as a toast.
        assertEquals("Druk nogmaals om te sluiten", ShadowToast.getTextOfLatestToast())

        // A second call with the same message runs the action exactly once.
        dispatcher.invoke("Druk nogmaals om te sluiten") { confirmed++ }
        assertEquals(1, confirmed)

        // A third call does not run the action again, so the confirmation does not stay armed
        // after it has fired.
        dispatcher.invoke("Druk nogmaals om te sluiten") { confirmed++ }
        assertEquals(1, confirmed)
    }
}
