/*
 * Tests the feed tracking delegate over a real TrackingDelegateImpl whose dispatcher records every
 * tracked event in call order, so the test can read back what a feed screen sends. Before a scope
 * is set, a screen view sends only UsabillaTrackingEvent.Home. After setTrackingScope, it sends a
 * screen_view event with the scope's parameters, followed by Home. Clicks carry the scope's screen
 * name and page view id. The second test checks how createFeedScope builds screen names per feed
 * id.
 */
package nl.pellatix.edition.feed.tracking

import nl.pellatix.edition.feature.component.tracking.domain.AnalyticsDispatcher
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegateImpl
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.UsabillaTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.TrackingEvent
import org.junit.Assert.assertEquals
import org.junit.Test

class FeedTrackingDelegateImplTest {

    /**
     * Filled by the dispatcher's track. The indexes read below follow the order of the delegate
     * calls.
     */
    private val sent = mutableListOf<TrackingEvent>()
    private val delegate = FeedTrackingDelegateImpl(
        TrackingDelegateImpl(
            object : AnalyticsDispatcher {
                override fun track(trackingEvent: TrackingEvent) {
                    sent += trackingEvent
                }

                // Plain events are not recorded, so the assertions only see what goes through
                // track.
                override fun newPlainEvent(name: String, data: Map<String, Any?>) = Unit
            },
            isDebugBuild = true,
        ),
    )

    /**
     * Casts the event at index to FirebaseTrackingEvent and returns its parameters. It throws
     * ClassCastException if that event has another type.
     */
    private fun firebase(index: Int) = (sent[index] as FirebaseTrackingEvent).parameters

    @Test
    fun `a section feed tracks its screen view and teaser clicks in its scope`() {
        delegate.trackFeedScreenView()
        assertEquals(listOf<TrackingEvent>(UsabillaTrackingEvent.Home), sent)

        delegate.setTrackingScope("sections", null)
        delegate.trackFeedScreenView()
        // The map also holds a non-String key. The test only asserts the String-keyed values that
        // come through.
        delegate.onTeaserClick(mapOf("teaser_title" to "Storm", "teaser_position" to 2, 7 to "dropped"))
        delegate.onMoreButtonClick(mapOf("list_name" to "sport"))

        // With scope "sections" and a null second argument, the screen name becomes "section
        // unknown" and the page type "overview".
        assertEquals("section unknown", firebase(1)["screen_name"])
        assertEquals("overview", firebase(1)["page_type"])
        assertEquals("screen_view", (sent[1] as FirebaseTrackingEvent).name)
        assertEquals(UsabillaTrackingEvent.Home, sent[2])
        val click = firebase(3)
        assertEquals("teaser_click", click["event"])
        assertEquals("Storm", click["teaser_title"])
        assertEquals(2, click["teaser_position"])
        assertEquals("section unknown", click["screen_name"])
        // The click carries the same pageViewId as the screen view before it, which ties the two
        // events together.
        assertEquals(firebase(1)["pageViewId"], click["pageViewId"])
        assertEquals("load_more", firebase(4)["event"])
        assertEquals("sport", firebase(4)["list_name"])
        // Five events in all: Home, screen_view, Home, teaser_click and load_more.
        assertEquals(5, sent.size)
    }

    @Test
    fun `home and other feeds get their own screen names`() {
        // For "home", the second argument does not show in the screen name. Other ids get a "list
        // " prefix and, with a null second argument, page_identifier "default".
        assertEquals("home", delegate.createFeedScope("home", "ignored").parameters["screen_name"])
        assertEquals("list sport", delegate.createFeedScope("sport", null).parameters["screen_name"])
        assertEquals("default", delegate.createFeedScope("sport", null).parameters["page_identifier"])
    }
}
