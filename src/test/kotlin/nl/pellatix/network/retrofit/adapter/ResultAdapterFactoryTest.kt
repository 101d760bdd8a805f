/*
 * Adds ResultAdapterFactory to a Retrofit instance aimed at a loopback MockWebServer and checks
 * that a suspend method returning ResultOf turns a 200 body into Success and a 503 into an Error
 * holding NetworkApiHttpException with the status code and body text.
 */
package nl.pellatix.network.retrofit.adapter

import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.repositories.retrofit.NetworkApiException
import okhttp3.ResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.http.GET

class ResultAdapterFactoryTest {

    private interface Api {
        @GET("page")
        suspend fun page(): ResultOf<ResponseBody, NetworkApiException>
    }

    /**
     * Port 0 lets the OS pick a free port, and server.url reflects whichever one it chose.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }

    private val api = Retrofit.Builder()
        .baseUrl(server.url("/"))
        .addCallAdapterFactory(ResultAdapterFactory())
        .build()
        .create(Api::class.java)

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `a successful response becomes Success and an HTTP error becomes Error with its code and body`() = runBlocking {
        server.enqueue(MockResponse().setBody("hello"))
        server.enqueue(MockResponse().setResponseCode(503).setBody("down"))

        // Replies are served in enqueue order, so the first call gets the 200 and the second the
        // 503.
        val success = api.page() as ResultOf.Success
        assertEquals("hello", success.value.string())

        val error = (api.page() as ResultOf.Error).error as NetworkApiException.NetworkApiHttpException
        assertEquals(503, error.responseCode)
        assertEquals("down", error.body)
    }
}
