/*
 * Builds Ktor clients through AmaliaKtorClientFactory on OkHttp and runs them against a local
 * MockWebServer. Responses are served in the order they are queued: first a JSON body, then a 404.
 * The BFF error converter is checked separately, on HttpError values built by hand.
 */
package nl.garnolin.mcdpg.amalia.network

import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import nl.garnolin.mcdpg.amalia.bff.network.client.converter.AmaliaBffResponseHttpErrorConverter
import nl.garnolin.mcdpg.amalia.bff.network.client.model.exception.AmaliaBffResponseHttpError
import nl.garnolin.mcdpg.amalia.bff.network.client.serializer.AmaliaBffNetworkClientJsonProvider
import nl.garnolin.mcdpg.amalia.network.client.AmaliaKtorClientFactory
import nl.garnolin.mcdpg.amalia.network.client.OkHttpClientBuilderFactory
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.network.interceptor.MyChannelsBrandHeaderInterceptor
import nl.garnolin.mcdpg.amalia.network.serialization.ApiJsonSerialFormatFactory
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The SDK's HTTP clients against a local server: the brand header goes with each request, JSON
 * bodies are read leniently, a non-2xx answer fails the call, and a BFF error body is read.
 */
class AmaliaHttpClientTest {

    /**
     * Loopback server on a port the OS picks, shut down after each test.
     */
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
    private val module = AmaliaNetworkModule(brand = "pellatix")
    /**
     * The same module instance feeds both the builder factory and the brand interceptor.
     */
    private val factory = AmaliaKtorClientFactory(OkHttpClientBuilderFactory(AmaliaSdkSettings(), module))

    @After
    fun stop() = server.shutdown()

    @Test
    fun requestsCarryTheBrandAndFailOnAnErrorStatus() = runBlocking {
        // Each client gets its own interceptors and plugins. Here they are the brand header
        // interceptor and lenient JSON.
        val client = factory.createClient(
            configureOkHttp = { addInterceptor(MyChannelsBrandHeaderInterceptor(module)) },
            configurePlugins = { json(ApiJsonSerialFormatFactory().lenientJson) },
        )
        // The body carries a field, "extra", that the assertions never read; it is still read into
        // a generic JsonObject.
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody("""{"id":"a1","extra":1}"""))
        server.enqueue(MockResponse().setResponseCode(404).setBody("""{"message":"gone","result":{"reason":"deleted"}}"""))

        val body = client.get(server.url("/v1/embed/video/a1").toString()).body<JsonObject>()
        assertEquals("a1", body["id"]!!.jsonPrimitive.content)
        assertEquals("pellatix", server.takeRequest().getHeader("x-mychannels-brand"))

        // The 404 makes the call throw a ResponseException, which runCatching captures instead of
        // letting it fail the test.
        val error = runCatching { client.get(server.url("/v1/embed/video/b2").toString()) }.exceptionOrNull()
        assertTrue(error is ResponseException)
        // A 404 whose JSON body has a message becomes BodyResult with that message. A 502 whose
        // body is plain text becomes Generic.
        val converter = AmaliaBffResponseHttpErrorConverter(AmaliaBffNetworkClientJsonProvider())
        val bffError = converter.from(AmaliaNetworkException.HttpError(404, """{"message":"gone","result":{"reason":"deleted"}}"""))
        assertEquals("gone", (bffError as AmaliaBffResponseHttpError.BodyResult).message)
        assertTrue(converter.from(AmaliaNetworkException.HttpError(502, "Bad gateway")) is AmaliaBffResponseHttpError.Generic)
    }
}
