/*
 * Launches the onboarding screen twice: first with a push payload in the "push_event_data" extra,
 * then with no extra. The tracked events must then hold exactly one push open, carrying the
 * payload's title and notification id.
 */
package nl.pellatix.edition.application

import android.content.Intent
import nl.pellatix.edition.cloud.messaging.domain.model.NotificationDomainModel
import nl.pellatix.edition.ui.onboarding.OnboardingActivity
import nl.pellatix.edition.ui.trackedEvents
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PushOpenTrackingTest {

    @Test
    fun aScreenOpenedFromAPushReportsTheOpenOnce() {
        val app = RuntimeEnvironment.getApplication()
        val push = NotificationDomainModel.PushEventData("Breaking", "Het nieuws", null, "news", "n1", "r1")
        Robolectric.buildActivity(OnboardingActivity::class.java, Intent(app, OnboardingActivity::class.java).putExtra("push_event_data", push)).setup()
        Robolectric.buildActivity(OnboardingActivity::class.java).setup()

        // Matches an event either by its name or by its "event" data entry, so the count holds
        // whichever way the open is recorded.
        val opens = trackedEvents().filter { it.name == "push_open" || it.data["event"] == "push_open" }
        assertEquals(1, opens.size)
        assertEquals("Breaking", opens.single().data["title"])
        assertEquals("n1", opens.single().data["res_notif_id"])
    }
}
