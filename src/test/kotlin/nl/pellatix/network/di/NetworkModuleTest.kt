/*
 * Builds real providers from NetworkModule, points the stored app host at a local MockWebServer,
 * then sends one request through each of the three OkHttp clients to see which Authorization
 * header it adds with and without a stored access token.
 */
package nl.pellatix.network.di

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The network graph's pieces: the app's base URL follows the host setting, and each client sends its own authorization.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkModuleTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer().apply { start() }
    private val module = NetworkModule()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun baseUrlComesFromTheHostSettingAndClientsAuthorizeByTheirType() {
        val hosts = module.provideApiHostRepo(context)
        // The host is stored before the resolver and base URL are provided, so provideAppBaseUrl
        // reads the mock server's address.
        hosts.appBaseHost = server.url("/app/").toString()
        val baseUrl = module.provideAppBaseUrl(module.provideApiHostResolver(context, hosts))
        assertEquals(server.url("/app/"), baseUrl)

        val builder = module.provideRetrofitBuilder(context, DpgBrand.Parool)
        // Queues one empty JSON reply, sends a GET for baseUrl/x through the given client, and
        // returns the Authorization header the server saw, or null when none was sent; each call
        // uses up one queued response and one recorded request.
        fun authorization(client: OkHttpClient): String? {
            server.enqueue(MockResponse().setBody("{}"))
            client.newCall(Request.Builder().url(baseUrl.resolve("x")!!).build()).execute().close()
            return server.takeRequest().getHeader("Authorization")
        }
        // With no token, the fallback client sends a fixed Basic credential and the bearer-only
        // client sends nothing; after setAccessToken both send the same Bearer header.
        SelectivesAccessTokenRepository.getInstance(context).clearAccessToken()
        assertEquals("Basic cGFyb29sNzU6cGFyb29sNzU=", authorization(builder.bearerWithFallbackClient))
        assertNull(authorization(builder.bearerOnlyTypeClient))
        SelectivesAccessTokenRepository.getInstance(context).setAccessToken("jwt-1")
        assertEquals("Bearer jwt-1", authorization(builder.bearerWithFallbackClient))
        assertEquals("Bearer jwt-1", authorization(builder.bearerOnlyTypeClient))
        assertNull(authorization(builder.noAuthClient))
    }
}
