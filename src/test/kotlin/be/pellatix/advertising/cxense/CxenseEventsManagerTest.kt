/*
 * Sends tag-manager style key/value maps through UserProfileEventBuilder and EventsManager into
 * CxenseEventsManager. It then reads what reached the Cxense SDK singleton's pending events,
 * external links and consent options. The singleton is shared across tests, so its queues are
 * cleared first. A second test covers CxenseUserSegmentsManager with and without site groups.
 */
package be.pellatix.advertising.cxense

import be.pellatix.advertising.userprofile.ConsentManager
import be.pellatix.advertising.userprofile.EventsManager
import be.pellatix.advertising.userprofile.base.model.UserProfileConsents
import be.pellatix.advertising.userprofile.base.model.UserProfileEvent
import be.pellatix.advertising.userprofile.builder.UserProfileEventBuilder
import com.cxense.cxensesdk.CxenseSdk
import com.cxense.cxensesdk.ConsentOption
import com.cxense.cxensesdk.model.PageViewEvent
import com.cxense.cxensesdk.model.PerformanceEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CxenseEventsManagerTest {
    private val sdk = CxenseSdk.getInstance()

    @Test
    fun tagManagerEventsReachTheDmpOnceConsentIsSet() {
        sdk.pendingEvents.clear()
        sdk.externalLinks.clear()
        val events = EventsManager(listOf(CxenseEventsManager(sdk)), ConsentManager(RuntimeEnvironment.getApplication()))
        fun send(vararg p: Pair<String, String>) = events.handleEvent(UserProfileEventBuilder.build(mapOf(*p)))

        // No consent has been stored yet, so this page view is held back and nothing is queued.
        send("method" to "PageViewEvent", "siteId" to "s1", "location" to "https://example.org/a")
        assertTrue(sdk.pendingEvents.isEmpty())

        // Only pvAllowed true becomes a consent option; adAllowed false and the unknown key other
        // add nothing.
        send("method" to "ConsentOptions", "pvAllowed" to "true", "adAllowed" to "false", "other" to "true")
        assertEquals(listOf(ConsentOption.PV_ALLOWED), sdk.configuration.consentOptions)

        // url sets the location, and the addCustomParameter.section key becomes the custom
        // parameter section.
        send("method" to "PageViewEvent", "siteId" to "s1", "url" to "https://example.org/b", "addCustomParameter.section" to "news")
        // A page view with no url or location must not be queued; the size check of two below
        // confirms it.
        send("method" to "PageViewEvent", "siteId" to "s1", "referrer" to "no location, not sent")
        // addExternalUserId.email adds an identity of type email after the cx identity.
        send("method" to "PerformanceEvent", "siteId" to "s1", "origin" to "app", "type" to "click", "addExternalUserId.email" to "u1")
        // LinkUsers with an empty phone links only the email id u2.
        send("method" to "LinkUsers", "email" to "u2", "phone" to "")

        val page = sdk.pendingEvents[0] as PageViewEvent
        assertEquals("https://example.org/b" to mapOf("section" to "news"), page.location to page.customParameters)
        val performance = sdk.pendingEvents[1] as PerformanceEvent
        assertEquals(listOf("cx", "email"), performance.identities.map { it.type })
        assertEquals(2, sdk.pendingEvents.size)
        assertEquals("u2", sdk.externalLinks.single().id)
    }

    @Test
    fun segmentsWithoutSiteGroupsAreEmptyAndServiceErrorsArePassedOn() {
        var result: Any? = null
        val consents = UserProfileConsents(true, true)
        // With null site groups the success handler receives an empty map.
        CxenseUserSegmentsManager(sdk, null, null).segments(consents, { result = it }, { result = it })
        assertEquals(emptyMap<String, Set<String>>(), result)
        var failure: Throwable? = null
        result = null
        // With a site group, the failure handler gets an IllegalStateException and the success
        // handler still runs with an empty map, since result was reset to null just before.
        CxenseUserSegmentsManager(sdk, mapOf("cxsg" to "query-1"), null).segments(consents, { result = it }, { failure = it })
        assertTrue(failure is IllegalStateException)
        assertEquals(emptyMap<String, Set<String>>(), result)
    }
}
