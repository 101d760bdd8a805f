/*
 * Installs the SDK against a local server and checks how MCDPGMcIdProvider.getMcId maps ids. An id
 * like "podcast-episode-1" is looked up through /v1/embed/audio/<id>, and the returned data.id
 * becomes the result. Asking for the same id again, or passing the numeric "1234", sends no
 * request. A 404 and a shut-down server each give a Failure, with different exception types.
 */
package nl.garnolin.mcdpg.amalia.podcast.data.mcid

import kotlinx.coroutines.runBlocking
import nl.garnolin.mcdpg.amalia.audio.data.AmaliaAudioDataModule
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaIllegalStateException
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.player.core.exception.AmaliaAudioNetworkException
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The host's podcast id resolved to a MyChannels id through the world API (podcast from a link).
 */
@RunWith(RobolectricTestRunner::class)
class MCDPGMcIdProviderTest {

    @Test
    fun podcastIdsResolveThroughTheWorldApiOnceAndMyChannelsIdsWithout() = runBlocking {
        val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
        AmaliaSdk.install(
            RuntimeEnvironment.getApplication(),
            AmaliaSdkSettings(),
            listOf(
                AmaliaUtilKotlinModule(),
                AmaliaNetworkModule(brand = "pellatix", apiBaseUrl = server.url("/").toString().trimEnd('/')),
                AmaliaAudioDataModule(),
            ),
        )
        // The provider takes only data.id from this body.
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody("""{"data":{"id":"4711","title":"Aflevering 1"}}"""))
        // This 404 reaches podcast-episode-2, because neither the repeat nor "1234" uses up a
        // queued response.
        server.enqueue(MockResponse().setResponseCode(404))
        val provider = MCDPGMcIdProvider.getInstance()

        assertEquals(MCDPGMcIdResult.Success("4711"), provider.getMcId("podcast-episode-1"))
        assertEquals(MCDPGMcIdResult.Success("4711"), provider.getMcId("podcast-episode-1"))
        // A numeric id comes back as is; for example, "1234" yields Success("1234").
        assertEquals(MCDPGMcIdResult.Success("1234"), provider.getMcId("1234"))
        assertEquals("/v1/embed/audio/podcast-episode-1", server.takeRequest().path)
        // requestCount counts every request the server received, so 1 proves that the repeated id
        // and "1234" made no calls.
        assertEquals(1, server.requestCount)

        val gone = provider.getMcId("podcast-episode-2") as MCDPGMcIdResult.Failure
        // An episode the API does not know fails with AmaliaIllegalStateException.
        assertTrue(gone.e is AmaliaIllegalStateException)
        // Once the server is shut down the connection cannot be made, so the failure becomes an
        // AmaliaAudioNetworkException instead.
        server.shutdown()
        val offline = provider.getMcId("podcast-episode-3") as MCDPGMcIdResult.Failure
        assertTrue(offline.e is AmaliaAudioNetworkException)
    }
}
