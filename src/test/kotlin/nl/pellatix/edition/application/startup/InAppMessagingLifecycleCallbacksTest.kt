/*
 * Checks the in-app messaging lifecycle callbacks that the app's start registers. A plain activity
 * lifts suppression when it resumes. The onboarding screen, reached through the main activity's
 * launch, keeps messages suppressed.
 */
package nl.pellatix.edition.application.startup

import android.app.Activity
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import nl.pellatix.edition.repositories.push.OnboardingRepository
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.main.MainActivity
import nl.pellatix.edition.ui.main.ShadowAvailablePlayServices
import nl.pellatix.edition.ui.onboarding.OnboardingActivity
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
class InAppMessagingLifecycleCallbacksTest {

    @Test
    fun anActivityWithoutTheSuppressFlagLetsInAppMessagesShowWhenItResumes() {
        // the app's start registered the callbacks (InAppMessagingStartupTask)
        FirebaseInAppMessaging.getInstance().isMessagesSuppressed = true
        Robolectric.buildActivity(Activity::class.java).setup()
        assertFalse(FirebaseInAppMessaging.getInstance().isMessagesSuppressed)
    }

    @Test
    @Config(shadows = [ShadowAvailablePlayServices::class], instrumentedPackages = ["com.google.android.gms.common"])
    fun inAppMessagesStaySuppressedWhileTheOnboardingShows() {
        val app = RuntimeEnvironment.getApplication()
        // Marks onboarding as not yet shown, so the main activity's start routes to the onboarding
        // screen.
        OnboardingRepository.getInstance(app).setIsOnboardingShown(false)
        val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // Waits until the main activity has started another activity; nextStartedActivity then
        // takes that intent off the queue.
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val step = shadowOf(main).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, step.component!!.className)

        // Launches the exact intent the main activity started, so the onboarding screen is created
        // as in the real flow.
        Robolectric.buildActivity(OnboardingActivity::class.java, step).setup()
        assertTrue(FirebaseInAppMessaging.getInstance().isMessagesSuppressed)
    }
}
