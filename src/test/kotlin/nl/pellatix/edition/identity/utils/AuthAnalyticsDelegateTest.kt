/*
 * Checks that AuthAnalyticsDelegate sends only the "identity" entry of an event map. It goes out
 * as one plain event named "identity" carrying the nested map, and the other keys are left out.
 */
package nl.pellatix.edition.identity.utils

import nl.pellatix.edition.feature.component.tracking.domain.AnalyticsDispatcher
import nl.pellatix.edition.feature.component.tracking.model.event.TrackingEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthAnalyticsDelegateTest {

    @Test
    fun `only the identity map of a login event is sent, whatever else the event holds`() {
        val sent = mutableListOf<Pair<String, Map<String, Any?>>>()
        val dispatcher = object : AnalyticsDispatcher {
            // Typed events are ignored, so the delegate is observed only through newPlainEvent.
            override fun track(trackingEvent: TrackingEvent) = Unit

            override fun newPlainEvent(name: String, data: Map<String, Any?>) {
                sent += name to data
            }
        }

        // The delegate takes a lambda that supplies the dispatcher.
        AuthAnalyticsDelegate { dispatcher }.onAnalyticsEvent(
            listOf(mapOf("identity" to mapOf("action" to "login"), "event" to "identity_login", "step" to 2)),
        )
        assertEquals(listOf("identity" to mapOf("action" to "login")), sent)
    }
}
