/*
 * Opens the menu's privacy wall activity, waits for its consent dialog, declines with the negative
 * button, and checks three results: the activity finishes, a new ConsentManager reports no
 * consent, and a privacywall screen event was tracked.
 */
package nl.pellatix.edition.ui.privacywall

import android.content.DialogInterface
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.trackedEvents
import nl.pellatix.feature.component.privacy.presentation.ConsentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class MenuPrivacyWallActivityTest {

    @Test
    fun cookieSettingsShowTheConsentChoiceAndCloseOnceChosen() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(
            MenuPrivacyWallActivity::class.java, MenuPrivacyWallActivity.createInstance(app)
        ).setup().get()
        // The dialog appears after setup, so the looper is idled until Robolectric has recorded
        // one.
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }

        val dialog = ShadowAlertDialog.getLatestAlertDialog()!!
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil { activity.isFinishing }

        assertTrue(activity.isFinishing)
        // A ConsentManager created fresh on the application reads false, so the decline is visible
        // beyond the activity.
        assertEquals(false, ConsentManager(app).consentGiven)
        assertTrue(trackedEvents().any { it.data["screen_name"] == "privacywall" })
    }
}
