/*
 * Drives TrackingDelegateImpl with a dispatcher that records each tracked event. It checks how a
 * scope set on the delegate is merged into scoped events, and what happens to a scoped event when
 * no scope has been set. Events go out through the trackWith and trackWithoutScopeWith infix
 * helpers and through track.
 */
package nl.pellatix.edition.feature.component.tracking.domain

import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.UsabillaTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.TrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.getFirebaseScreenInfoEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TrackingDelegateImplTest {

    /**
     * Events land here in send order, so the assertions use indexes.
     */
    private val sent = mutableListOf<TrackingEvent>()
    private val dispatcher = object : AnalyticsDispatcher {
        override fun track(trackingEvent: TrackingEvent) {
            sent += trackingEvent
        }

        override fun newPlainEvent(name: String, data: Map<String, Any?>) = Unit
    }

    @Test
    fun `screen views carry the scope and a page view id, the event's own values winning`() {
        val delegate = TrackingDelegateImpl(dispatcher, isDebugBuild = false)
        // The scope's parameters are merged into later scoped events.
        delegate.setScope(FirebaseTrackingEvent("screen_name" to "section sport", "page_type" to "Overview"))
        // This makes the page view id that screen views then carry as pageViewId.
        delegate.updatePageViewId()

        // The screen view is expected to take its screen_name from the scope.
        getFirebaseScreenInfoEvent() trackWith delegate
        trackWith(FirebaseTrackingEvent("event" to "teaser_click", "page_type" to "Article", "teaser_title" to null), delegate)
        UsabillaTrackingEvent.Article trackWith delegate

        val screenView = sent[0] as FirebaseTrackingEvent
        assertEquals("screen_view", screenView.name)
        assertEquals("section sport", screenView.parameters["screen_name"])
        assertTrue((screenView.parameters["pageViewId"] as String).isNotEmpty())
        val click = sent[1] as FirebaseTrackingEvent
        // Scope keys come first, then pageViewId, then the event's new keys. page_type keeps the
        // scope's position but takes the event's value, and teaser_title is absent because its
        // value is null.
        assertEquals(listOf("screen_name", "page_type", "pageViewId", "event"), click.parameters.keys.toList())
        assertEquals("Article", click.parameters["page_type"])
        // The Usabilla event reaches the dispatcher as the same unchanged object.
        assertEquals(UsabillaTrackingEvent.Article, sent[2])
    }

    @Test
    fun `a scoped event without a scope is dropped in release and fails in debug, an unscoped one is sent`() {
        // In release mode, a scoped event with no scope set is dropped and nothing is sent.
        TrackingDelegateImpl(dispatcher, isDebugBuild = false).track(getFirebaseScreenInfoEvent())
        assertTrue(sent.isEmpty())

        val debug = TrackingDelegateImpl(dispatcher, isDebugBuild = true)
        // In debug mode the same call throws TrackingScopeRequiredError, which runCatching
        // captures.
        val failure = runCatching { debug.track(getFirebaseScreenInfoEvent()) }.exceptionOrNull()
        assertTrue(failure is TrackingDelegateImpl.TrackingScopeRequiredError)

        // An event sent without scope goes out even in debug with no scope set.
        FirebaseTrackingEvent("event" to "open_from_web") trackWithoutScopeWith debug
        assertEquals("open_from_web", (sent.single() as FirebaseTrackingEvent).name)
    }
}
