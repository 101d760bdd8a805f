/*
 * Checks the cellular download switch of LargeFileDownloadingPreferencesActivity. Its state
 * description starts as "Uit", the screen logs a tracking event with its screen_name, a click
 * turns it to "Aan", and a second, newly built activity still shows "Aan". Each state is awaited
 * with idleUntil before it is asserted.
 */
package nl.pellatix.edition.ui.largefiles

import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.texts
import nl.pellatix.edition.ui.stateDescription
import nl.pellatix.edition.ui.trackedEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LargeFileDownloadingPreferencesActivityTest {

    private val title = "Downloaden via mobiel netwerk"

    @Test
    fun cellularDownloadSwitchStartsOffAndIsKeptOnceTurnedOn() {
        // A var because the root is replaced below by the view of a second activity.
        var root = Robolectric.buildActivity(LargeFileDownloadingPreferencesActivity::class.java).setup().get().window.decorView
        idleUntil { stateDescription(root, title) == "Uit" }
        assertEquals("Uit", stateDescription(root, title))
        assertTrue("Digitale krant" in texts(root))
        // Opening the screen must have recorded an event whose screen_name is "settings Digitale
        // krant".
        assertTrue(trackedEvents().any { it.data["screen_name"] == "settings Digitale krant" })

        click(root, title)
        idleUntil { stateDescription(root, title) == "Aan" }
        assertEquals("Aan", stateDescription(root, title))

        // A fresh activity instance, so "Aan" here must come from stored state rather than from
        // the old view.
        root = Robolectric.buildActivity(LargeFileDownloadingPreferencesActivity::class.java).setup().get().window.decorView
        idleUntil { stateDescription(root, title) == "Aan" }
        assertEquals("Aan", stateDescription(root, title))
    }
}
