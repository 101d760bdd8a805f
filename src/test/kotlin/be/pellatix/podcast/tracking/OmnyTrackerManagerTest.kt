/*
 * Tests OmnyTrackerManager against a MockWebServer holding one queued answer. A session gets a
 * start, a repeated start and a stop, then commit sends one POST. In its body the repeated Start
 * is dropped, the sequence numbers run 1 and 2, the stop position 5500 ms appears as 5.5, and both
 * events share the session id. The answer {"Enabled":false} then switches the manager's enabled
 * flag off, after which start leaves the session empty; tearDown turns the flag back on, since the
 * manager's state outlives the test.
 */
package be.pellatix.podcast.tracking

import be.pellatix.podcast.PodcastConfig
import com.google.gson.JsonParser
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Listening analytics: one session's Start and Stop events go to the traffic API in one body.
 */
class OmnyTrackerManagerTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        OmnyTrackerManager.enabled = true
        server.shutdown()
    }

    @Test
    fun sessionEventsAreCommittedInOneBodyAndTheAnswerCanSwitchTrackingOff() {
        server.enqueue(MockResponse().setBody("""{"Enabled":false}"""))
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // Unlike apiBaseUrl elsewhere, the trailing slash is kept here, and the request path must
        // still come out as "/api/consumption/events".
        PodcastConfig.trackerBaseUrl = server.url("/").toString()
        PodcastConfig.organisationId = "org-1"

        OmnyTrackerManager.start("clip-1")
        OmnyTrackerManager.startEvent(1000)
        OmnyTrackerManager.startEvent(2000) // the same type twice in a row counts once
        OmnyTrackerManager.stopEvent(5500)
        OmnyTrackerManager.commit()

        // Waits up to 10 s; !! fails the test when no request arrived.
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("POST", request.method)
        assertEquals("/api/consumption/events?organizationId=org-1", request.path)
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        assertTrue(body["Completed"].asBoolean)
        val events = body["Events"].asJsonArray
        assertEquals(listOf("Start", "Stop"), events.map { it.asJsonObject["Type"].asString })
        assertEquals(listOf(1, 2), events.map { it.asJsonObject["SeqNumber"].asInt })
        // 5500 ms / 1000 = 5.5.
        assertEquals(5.5f, events[1].asJsonObject["Position"].asFloat)
        assertEquals("clip-1", events[0].asJsonObject["ClipId"].asString)
        assertEquals(events[0].asJsonObject["SessionId"], events[1].asJsonObject["SessionId"])

        // the server answered Enabled=false: later sessions are not tracked
        val deadline = System.currentTimeMillis() + 5000
        // The answer is handled away from the test thread, so the flag is polled for up to 5 s.
        while (OmnyTrackerManager.enabled && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertFalse(OmnyTrackerManager.enabled)
        OmnyTrackerManager.start("clip-2")
        // With tracking off, start opens no session and leaves it empty.
        assertEquals("", OmnyTrackerManager.session)
    }
}
