/*
 * Checks how startup deep links become tracking events. StartupDeeplinkTrackingDelegateImpl is
 * wired to a real TrackingDelegateImpl whose AnalyticsDispatcher only records what reaches it, so
 * each test reads back the event names and parameters in the order they were sent. A web link with
 * a campaign parameter and a referrer yields three events. An app link resolved to
 * Deeplink.Undefined with no referrer yields only the received event.
 */
package nl.pellatix.edition.ui.main

import android.net.Uri
import nl.pellatix.edition.feature.component.tracking.domain.AnalyticsDispatcher
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegateImpl
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.TrackingEvent
import nl.pellatix.edition.navigation.model.Deeplink
import nl.pellatix.edition.navigation.model.StartupDeeplink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartupDeeplinkTrackingTest {

    /**
     * In-order record of every tracked event; the cast in track makes any non-Firebase event fail
     * the test with a ClassCastException.
     */
    private val events = mutableListOf<FirebaseTrackingEvent>()
    private val dispatcher = object : AnalyticsDispatcher {
        override fun track(trackingEvent: TrackingEvent) {
            events += trackingEvent as FirebaseTrackingEvent
        }
        // Plain events are dropped, so only events passing through track can be asserted.
        override fun newPlainEvent(name: String, data: Map<String, Any?>) = Unit
    }
    private val tracking = StartupDeeplinkTrackingDelegateImpl(TrackingDelegateImpl(dispatcher, isDebugBuild = true))

    @Test
    fun aCampaignLinkFromTheWebIsTrackedThreeTimes() {
        tracking.trackDeeplink(
            StartupDeeplink(
                Deeplink.ArticleDetail("123"),
                Uri.parse("https://www.example.invalid/binnenland/titel~b123?dpg_source=mail&x=1"),
                Uri.parse("https://www.search.invalid/q"),
            )
        )

        // The order is part of the check: the campaign event first, then the web-open event, then
        // the received event.
        assertEquals(listOf("dpg_campaign", "open_from_web", "deep_link_received"), events.map { it.name })
        assertEquals("mail", events[0].parameters["dpg_source"])
        // Only the campaign parameter is copied from the link's query; the unrelated x=1 from the
        // same URI must not reach the campaign event.
        assertNull(events[0].parameters["x"])
        // The web-open event carries the referrer's host, not the link's own host.
        assertEquals("www.search.invalid", events[1].parameters["authority"])
    }

    @Test
    fun anUnknownAppLinkIsTrackedOnlyAsReceived() {
        val uri = Uri.parse("pellatix://elders?dpg_source=mail")
        // Even though this URI carries dpg_source, an Undefined target with a null referrer sends
        // neither the campaign event nor the web-open event.
        tracking.trackDeeplink(StartupDeeplink(Deeplink.Undefined(uri), uri, referrer = null))
        assertEquals(listOf("deep_link_received"), events.map { it.name })
    }
}
