/*
 * Reads back what the app's start gave the feedback SDK: its initialised flag, its key from
 * resources, and the custom variables for device type and app version.
 */
package nl.pellatix.edition.application.startup.task

import com.usabilla.sdk.ubform.Usabilla
import nl.pellatix.edition.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's start initialises the feedback SDK with its key and the device type of the screen. */
@RunWith(RobolectricTestRunner::class)
class UsabillaStartupTaskTest {

    @Test
    fun appStartInitialisesUsabillaAsPhone() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(Usabilla.isInitialized)
        assertEquals(app.getString(R.string.usabilla_app_id), Usabilla.appKey)
        assertEquals("Phone", Usabilla.customVariables["device_type"])
        assertEquals("7.22.0", Usabilla.customVariables["app_version"])
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun appStartOnATabletSendsTablet() {
        // Fetches the application only so that Robolectric has created it and run its start before
        // the check.
        RuntimeEnvironment.getApplication()
        assertEquals("Tablet", Usabilla.customVariables["device_type"])
    }
}
