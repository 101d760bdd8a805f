/*
 * Tests the logout screen both with and without Goal Alert teams stored. The analytics and a
 * LogoutViewModel factory are registered in the older test DI before the activity is built.
 * Without teams the screen logs out and finishes straight away. With teams it first shows a
 * warning dialog and finishes only after its positive button is pressed.
 */
package nl.pellatix.edition.ui.auth

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import nl.pellatix.edition.OlderDiForTests
import nl.pellatix.edition.repositories.goalalert.GoalAlertConfigRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LogoutActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * JUnit builds a new test object for each test method, so this registration runs before every
     * test.
     */
    init {
        OlderDiForTests.registerAnalytics()
        OlderDiForTests.register(LogoutViewModel::class.java) { LogoutViewModel.getInstance(it) }
    }

    @Test
    fun `without Goal Alert teams the reader is logged out and the screen closes`() {
        val activity = Robolectric.buildActivity(LogoutActivity::class.java).setup().get()
        // Runs the main-looper work that setup posted, including the logout and finish.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
    }

    @Test
    fun `with Goal Alert teams a warning comes first, and logging out from it closes the screen`() {
        // Completed onboarding plus a team count of 2 is the state in which the warning appears.
        GoalAlertConfigRepository.getInstance(context).apply { markOnboardingComplete(true); storeTeamCount(2) }

        val activity = Robolectric.buildActivity(LogoutActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // With teams stored, the screen stays open while the dialog is shown.
        assertFalse(activity.isFinishing)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Na het uitloggen ontvang je geen Goal Alerts meer.", shadowOf(dialog).message)
        // The positive button confirms the logout from the dialog; the looper is idled so its
        // posted work runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
    }
}
