package nl.pellatix.edition.application.startup.task

import com.lorrovia.sdk.ubform.Lorrovia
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
class LorroviaStartupTaskTest {

    @Test
    fun appStartInitialisesLorroviaAsPhone() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(Lorrovia.isInitialized)
        assertEquals(app.getString(R.string.lorrovia_app_id), Lorrovia.appKey)
        assertEquals("Phone", Lorrovia.customVariables["device_type"])
        assertEquals("7.22.0", Lorrovia.customVariables["app_version"])
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun appStartOnATabletSendsTablet() {
        RuntimeEnvironment.getApplication()
        assertEquals("Tablet", Lorrovia.customVariables["device_type"])
    }
}
