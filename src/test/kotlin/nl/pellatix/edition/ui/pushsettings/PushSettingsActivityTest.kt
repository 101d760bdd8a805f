/*
 * Runs the push settings screen against a mock server standing in for the app's base host. The
 * screen loads a category catalog and lists its sections and categories, and a tap on a category
 * posts a subscription and records analytics. A second test makes the first load fail with a 500
 * and checks that the error text and a retry appear, and that the retry loads the catalog.
 * Responses are queued in the order the screen requests them, since MockWebServer hands them out
 * first in, first out.
 */
package nl.pellatix.edition.ui.pushsettings

import nl.pellatix.edition.repositories.push.PushTokenRepository
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.stateDescription
import nl.pellatix.edition.ui.texts
import nl.pellatix.edition.ui.trackedEvents
import nl.pellatix.edition.util.ApiHostRepo
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PushSettingsActivityTest {

    /**
     * The server is bound to loopback on a port the system picks.
     */
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
    private val app = RuntimeEnvironment.getApplication()

    init {
        nl.pellatix.edition.repositories.push.PushCategoryRepository.clearInstance()
        // The host is set before any test builds the activity, so every request the screen makes
        // reaches the mock server; the category repository is cleared first so it is not reused
        // from an earlier test.
        ApiHostRepo.create(app).appBaseHost = server.url("/").toString()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Three sections: the first holds two categories and only its first has a summary, the second
     * holds one, and the last is empty.
     */
    private val catalog = """
        [{"id":"news","title":"Nieuws","categories":[
           {"id":"breaking","title":"Breaking","summary":"Het belangrijkste nieuws"},
           {"id":"morning","title":"Ochtend"}]},
         {"id":"sport","title":"Sport","categories":[{"id":"football","title":"Voetbal"}]},
         {"id":"empty","title":"Leeg","categories":[]}]
    """

    @Test
    fun pushSettingsListTheCategoriesAndRegisterASubscription() {
        // The token is set so the registration body can carry it.
        PushTokenRepository.getInstance(app).setPushToken("token-1")
        server.enqueue(MockResponse().setBody(catalog))
        // The 204 answers the subscription post that the click below triggers; the catalog is
        // consumed first by the initial load.
        server.enqueue(MockResponse().setResponseCode(204))
        val activity = Robolectric.buildActivity(PushSettingsActivity::class.java).setup().get()
        val root = activity.window.decorView
        // The list fills after loading, so the test waits for the last category title.
        idleUntil { "Voetbal" in texts(root) }

        val shown = texts(root)
        assertTrue(shown.containsAll(listOf("Nieuws", "Breaking", "Het belangrijkste nieuws", "Ochtend", "Sport", "Voetbal")))
        // The empty section's title is not listed.
        assertTrue("a section without categories has no title", "Leeg" !in shown)
        // The first request taken is the catalog load.
        assertEquals("/push/categories", server.takeRequest().path)

        click(root, "Voetbal, ")
        val registration = server.takeRequest()
        assertEquals("/register/news", registration.path)
        // Tapping football posts to /register/news with the token and football as its only
        // category.
        assertTrue(registration.body.readUtf8().contains(""""token":"token-1","categories":["football"]"""))
        // The test waits until football's switch state differs from that of morning, which was not
        // touched.
        idleUntil { stateDescription(root, "Voetbal, ") != stateDescription(root, "Ochtend, ") }
        val events = trackedEvents()
        // The screen is tracked under this name, and the change event carries the category title
        // and subscribed true.
        assertTrue(events.any { it.data["screen_name"] == "settings Pushberichten" })
        assertTrue(events.any { it.data["event"] == "push_subscription_change" && it.data["title"] == "Voetbal" && it.data["subscribed"] == "true" })
    }

    @Test
    fun aFailedLoadShowsTheErrorAndRetryLoadsAgain() {
        // The first load gets a 500, and the retry gets the catalog.
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setBody(catalog))
        val activity = Robolectric.buildActivity(PushSettingsActivity::class.java).setup().get()
        val root = activity.window.decorView
        // The error and the retry label appear together once the failed load is handled.
        idleUntil { "Probeer opnieuw" in texts(root) }
        assertTrue("Er ging iets mis. Probeer het later opnieuw." in texts(root))

        click(root, "Probeer opnieuw")
        idleUntil { "Voetbal" in texts(root) }
        assertTrue("Voetbal" in texts(root))
    }
}
