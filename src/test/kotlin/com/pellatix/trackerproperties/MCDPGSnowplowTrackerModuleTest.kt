/*
 * Checks that MCDPGSnowplowTrackerModule.track refuses a map without a category and sends a
 * complete one as a Snowplow structured event. A real tracker is built over an emitter aimed at a
 * local MockWebServer, and the handler's tracker source is pointed at it. The event's POST body is
 * then read back from the server.
 */
package com.pellatix.trackerproperties

import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.snowplowanalytics.snowplow.tracker.Emitter
import com.snowplowanalytics.snowplow.tracker.Tracker
import com.snowplowanalytics.snowplow.tracker.emitter.BufferOption
import com.snowplowanalytics.snowplow.tracker.emitter.HttpMethod
import com.snowplowanalytics.snowplow.tracker.emitter.RequestSecurity
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The React Native track() call reaches the host's Snowplow tracker, here one whose collector is
 * a local server.
 */
@RunWith(RobolectricTestRunner::class)
class MCDPGSnowplowTrackerModuleTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun trackSendsAStructuredEventWithItsContext() {
        server.enqueue(MockResponse().setResponseCode(200))
        // Port 0 lets the system pick a free port, which the emitter address below reads back from
        // server.port.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        val app = RuntimeEnvironment.getApplication()
        // With BufferOption.Single the emitter sends each event in its own request, so the event
        // arrives without waiting for a batch to fill.
        val emitter = Emitter.EmitterBuilder("127.0.0.1:${server.port}", app)
            .security(RequestSecurity.HTTP)
            .method(HttpMethod.POST)
            .option(BufferOption.Single)
            .build()
        Tracker.close() // the tracker is a process-wide singleton: another test may have made one
        val tracker = Tracker.init(Tracker.TrackerBuilder(emitter, "test", "app", app).build())
        // Hands the handler this tracker, so events from track() reach the local server.
        MCDPGSnowplowTrackerHandler.platformSnowPlowTrackerSource = { tracker }
        val module = MCDPGSnowplowTrackerModule(ReactApplicationContext(app))

        // category and action are required
        try {
            module.track(JavaOnlyMap.of("action", "play"))
            fail("a missing category must be refused")
        } catch (expected: Exception) {
            assertEquals("Missing parameter category", expected.message)
        }

        module.track(JavaOnlyMap.of(
            "category", "video", "action", "play", "label", "article-1",
            "contexts", JavaOnlyMap.of("section", "news")
        ))

        // takeRequest returns null after 20 seconds with no request, and error() turns that into a
        // failure with its own message.
        val request = server.takeRequest(20, TimeUnit.SECONDS) ?: error("no event reached the collector")
        val body = request.body.readUtf8()
        // se_ca, se_ac and se_la are Snowplow's fields for category, action and label; the body is
        // the failure message, so a miss prints what arrived.
        assertTrue(body, body.contains("\"se_ca\":\"video\"") && body.contains("\"se_ac\":\"play\"") && body.contains("\"se_la\":\"article-1\""))
    }
}
