package nl.pellatix.edition.ui.shared.react

import android.content.Intent
import com.facebook.react.ReactApplication
import nl.pellatix.edition.ui.PhoneMainActivity
import nl.pellatix.edition.ui.articledetail.ReactActivityTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The older React screens' base: a React activity runs on the application's React Native host, and the process-wide
 * activity tracker lets a React lifecycle call through only for the activity in front.
 */
@RunWith(RobolectricTestRunner::class)
class ReactHostingTest {

    @Test
    fun `a React activity uses the app's React host, and the tracker runs a block only for the resumed activity`() {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(PhoneMainActivity::class.java, Intent(app, PhoneMainActivity::class.java)).setup()
        val activity = controller.get()
        assertSame((app as ReactApplication).reactNativeHost.reactInstanceManager, activity.reactInstanceManager)

        var ran = 0
        ReactActivityTracker.from(app).ifCurrentActivityResumed(activity) { ran++ }
        controller.pause()
        ReactActivityTracker.from(app).ifCurrentActivityResumed(activity) { ran++ }
        assertEquals(1, ran)
    }
}
