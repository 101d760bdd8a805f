/*
 * Covers the onboarding steps from two sides. One test drives OnboardingActivity's welcome screen
 * through its button to the next step. The other calls OnboardingStepDelegateImpl directly to read
 * which intent each named step leads to. The delegate gets a real tracking chain ending in a
 * recording dispatcher, so the end of onboarding shows both in the stored shown flag and in a
 * tracked event. A step name the delegate does not know makes the call throw.
 */
package nl.pellatix.edition.ui.onboarding

import android.content.Intent
import kotlinx.coroutines.runBlocking
import nl.pellatix.edition.domain.onboarding.IsOnboardingShownUseCase
import nl.pellatix.edition.repositories.push.OnboardingRepository
import nl.pellatix.edition.feature.component.tracking.domain.AnalyticsDispatcher
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegateImpl
import nl.pellatix.edition.feature.component.tracking.model.event.TrackingEvent
import nl.pellatix.edition.ui.tap
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.onboarding.tracking.OnboardingTrackingDelegateImpl
import nl.pellatix.edition.ui.privacywall.OnboardingPrivacyWallActivity
import nl.pellatix.edition.ui.texts
import nl.pellatix.edition.ui.trackedEvents
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.viewmodel.onboarding.OnboardingStepDelegateImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingStepsTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theWelcomeStepLeadsToTheConsentStep() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val root = activity.window.decorView
        idleUntil { "Volgende" in texts(root) }
        assertTrue("Het nieuws van vandaag, overal bij de hand." in texts(root))
        // The welcome screen is tracked as a screen view named welcome.
        assertTrue(trackedEvents().any { it.data["screen_name"] == "welcome" })

        tap(root, "Volgende")
        // Leaving the welcome step starts the next activity and finishes this one.
        idleUntil { activity.isFinishing }

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OnboardingPrivacyWallActivity::class.java.name, next.component?.className)
        // FLAG_ACTIVITY_FORWARD_RESULT passes on to the consent activity any result the welcome
        // activity owed its caller; without it the result would end with the finished welcome
        // screen.
        assertTrue("the result owed to MainActivity moves on", next.flags and Intent.FLAG_ACTIVITY_FORWARD_RESULT != 0)
    }

    @Test
    fun theLastStepEndsTheOnboardingAndAnUnknownStepIsRefused() = runBlocking {
        // Records every event, Firebase or not; the check below filters for Firebase events.
        val events = mutableListOf<TrackingEvent>()
        val dispatcher = object : AnalyticsDispatcher {
            override fun track(trackingEvent: TrackingEvent) { events += trackingEvent }
            override fun newPlainEvent(name: String, data: Map<String, Any?>) = Unit
        }
        // Reset so that the flag is seen to flip only when the last step is left.
        OnboardingRepository.getInstance(app).setIsOnboardingShown(false)
        val steps = OnboardingStepDelegateImpl(app, OnboardingTrackingDelegateImpl(TrackingDelegateImpl(dispatcher, isDebugBuild = false)))
        // Built without setup(): the activity serves only as the context for building intents and
        // is never shown.
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).get()
        assertEquals(OnboardingActivity::class.java.name, steps.getFirstOnboardingIntent(activity)?.component?.className)
        assertEquals(
            OnboardingPushSettingsActivity::class.java.name,
            steps.getNextOnboardingIntent(activity, "privacywall")?.component?.className,
        )
        // Moving from the privacy wall to push settings does not yet mark onboarding shown.
        assertFalse(IsOnboardingShownUseCase(app)())

        // Push settings is the last step: no next intent, the shown flag set, and an onboarding
        // event with onboarding_finished set to finished.
        assertNull(steps.getNextOnboardingIntent(activity, "pushsettings"))
        assertTrue(IsOnboardingShownUseCase(app)())
        assertTrue(events.filterIsInstance<FirebaseTrackingEvent>().any { it.name == "onboarding" && it.parameters["onboarding_finished"] == "finished" })
        // Only the failure is checked, not the exception type.
        assertTrue(runCatching { steps.getNextOnboardingIntent(activity, "unknown") }.isFailure)
    }
}
