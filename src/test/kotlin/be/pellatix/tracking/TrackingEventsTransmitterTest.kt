/*
 * Tests the tracking SDK against one MockWebServer that acts as both the config service and the
 * event collector. Requests under /config/ get config() only when they carry x-api-key "key", and
 * every other request body is appended to collected. The first test runs events before
 * initialisation and before consent, and expects them reported in order and sent once consent is
 * set. The others cover a failing config service with no cache, a bad answer after a cached
 * config, and how the serialised transmitters turn tag values into JSON.
 */
package be.pellatix.tracking

import be.pellatix.tracking.base.model.TrackingResponse
import be.pellatix.tracking.config.Environment
import be.pellatix.tracking.config.InitConfigHandler
import be.pellatix.tracking.config.Platform
import be.pellatix.tracking.consent.Consent
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TrackingEventsTransmitterTest {
    private val server = MockWebServer()
    /**
     * Appended on the server's threads and read on the test thread, hence the synchronized blocks.
     */
    private val collected = StringBuilder()

    /**
     * Built when the server answers, so server.port is that of the running server and the
     * collector URL points back at it.
     */
    private fun config() = """{"trackers":[{"type":"snowplow","collectorUrl":"http://127.0.0.1:${server.port}",
        "trackerConfiguration":{"namespace":"app","appIdAndroid":"news","anonymousSuffix":"-anon"},
        "schema":{"userContext":"iglu:t/user/jsonschema/1-0-0","consentContext":"iglu:t/consent/jsonschema/1-0-0",
        "deviceContext":"iglu:t/device/jsonschema/1-0-0","abTestContext":"iglu:t/ab/jsonschema/1-0-0",
        "trackingError":"iglu:t/error/jsonschema/1-0-0"}}]}"""

    /** What the collector received, with JSON's escaped slashes plain. */
    private fun sent() = synchronized(collected) { collected.toString().replace("\\", "") }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun eventsWaitForTheSdkAndConsentThenReachTheCollector() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.path!!.startsWith("/config/")) {
                    return if (request.getHeader("x-api-key") == "key") MockResponse().setBody(config())
                    else MockResponse().setResponseCode(403)
                }
                synchronized(collected) { collected.append(request.body.readUtf8()) }
                return MockResponse()
            }
        }
        server.start()
        val responses = mutableListOf<TrackingResponse>()
        val listener = object : TrackingResponseListener {
            override fun onEvent(event: TrackingResponse) { responses.add(event) }
        }
        val transmitter = TrackingEventsTransmitter()
        val handler = InitConfigHandler(
            RuntimeEnvironment.getApplication(), Platform("news"), Environment.ACCEPTANCE, "key", listener,
            configServiceUrl = server.url("/config/").toString()
        )
        // Executed before initialise, so the event has to be kept until the SDK exists.
        transmitter.execute(mapOf("method" to "PageView", "pageTitle" to "Home", "pageUrl" to "/home"))
        handler.initialise()
        transmitter.execute(mapOf("method" to "Structured", "category" to "article", "action" to "open"))
        // The SDK is initialised but has no consent yet, so nothing has been reported.
        assertTrue(responses.isEmpty())

        // With Snowplow not allowed, the collector is expected to get the anonymous app id:
        // appIdAndroid plus anonymousSuffix, "news-anon".
        handler.setConsent(Consent(snowplowAllowed = false))
        // An empty deepLinkUrl must come back as EmptyDeepLinkUrl and also be sent as an event of
        // the trackingError schema.
        transmitter.execute(mapOf("method" to "DeepLink", "deepLinkUrl" to "", "referrerUrl" to "x"))

        assertEquals(
            listOf(
                TrackingResponse.Info.PageViewTracked,
                TrackingResponse.Info.StructuredEventTracked
            ),
            responses.take(2)
        )
        assertTrue(responses[2] is TrackingResponse.Failure.EmptyDeepLinkUrl)
        // Sending is asynchronous, so the collector's log is polled every 200 ms, for at most 30
        // s, until the error event shows up.
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline && !sent().contains("iglu:t/error")) {
            Thread.sleep(200)
        }
        val sent = sent()
        assertTrue(sent, sent.contains("\"aid\":\"news-anon\""))
        assertTrue(sent.contains("Home") && sent.contains("\"se_ca\":\"article\""))
        assertTrue(sent.contains("iglu:t/error/jsonschema/1-0-0"))
    }

    @Test
    fun withoutConfigServiceOrCacheTheSdkStaysAbsent() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        }
        server.start()
        val responses = mutableListOf<TrackingResponse>()
        val handler = InitConfigHandler(
            RuntimeEnvironment.getApplication(), Platform("news"), Environment.PRODUCTION, "key",
            object : TrackingResponseListener {
                override fun onEvent(event: TrackingResponse) { responses.add(event) }
            },
            configServiceUrl = server.url("/").toString()
        )
        // Every request gets a 500 and there is no cached config, so initialise gives null and
        // reports a single InvalidConfig.
        assertNull(handler.initialise())
        assertTrue(responses.single() is TrackingResponse.Failure.InvalidConfig)
        // The config path joins environment and platform: PRODUCTION and "news" give
        // /production/news.json under the service URL.
        assertEquals("/production/news.json", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
    }

    @Test
    fun anAnswerThatIsNoConfigLeavesTheCachedConfigInUse() {
        // The first answer is a valid config with no trackers; every later one is not a config.
        var answers = 0
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                MockResponse().setBody(if (answers++ == 0) """{"trackers":[]}""" else "not a config")
        }
        server.start()
        fun handler() = InitConfigHandler(
            RuntimeEnvironment.getApplication(), Platform("news"), Environment.PRODUCTION, "key",
            configServiceUrl = server.url("/").toString()
        )
        assertNotNull(handler().initialise())
        // A fresh handler gets "not a config" but still initialises, which the test name puts down
        // to the config cached by the first handler.
        assertNotNull(handler().initialise())
    }

    @Test
    fun serialisedVariablesTurnTagValuesIntoJson() {
        // "true" becomes true, "[1,2]" becomes an array, and "[abc]", which is not valid JSON,
        // stays a string. The array lists values in key order a, b, c, while the object keeps the
        // map's order b, a, c.
        val data = mapOf<String, Any>("b" to "true", "a" to "[1,2]", "c" to "[abc]")
        assertEquals("""[[1,2],true,"[abc]"]""", SerialisedArrayEventsTransmitter().getValue(data))
        assertEquals("""{"b":true,"a":[1,2],"c":"[abc]"}""", SerialisedObjectEventsTransmitter().getValue(data))
    }
}
