/*
 * Runs the in-app review wrapper on a bare activity with the feature toggle that forces the fake
 * review manager. It then checks that the completion callback is called once the main looper has
 * been idled.
 */
package nl.pellatix.edition.ui

import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import nl.pellatix.edition.featuretoggle.FeatureToggle
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InAppReviewWrapperTest {

    @Test
    fun `the review flow runs with the fake review manager behind its toggle and then hands back`() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        val root = FrameLayout(activity).also { activity.setContentView(it) }
        // The toggle store must be initialised before the flag is set. The flag is set before the
        // wrapper is created and used, so the wrapper runs with the fake manager.
        FeatureToggle.init(activity)
        FeatureToggle.getInstance().setFeatureEnabled("force-fake-review-manager", true)

        var handedBack = false
        InAppReviewWrapper.newInstance(activity, root).attemptShowInAppReviewDialog { handedBack = true }
        // The review flow completes through the main looper, and idling runs it up to the
        // callback.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(handedBack)
        controller.destroy()
    }
}
