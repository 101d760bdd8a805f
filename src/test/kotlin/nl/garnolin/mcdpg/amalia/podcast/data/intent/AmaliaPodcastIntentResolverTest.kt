/*
 * Checks that the podcast intent resolver, taken from Koin after the SDK is installed against a
 * local MockWebServer, turns episodes from the world API into playables. The server answers in
 * queue order: a free episode, then a premium one, then a 404. The three resolve calls must
 * therefore run in that same order, one request each. The first call's request path and mapped
 * fields are checked, then the premium flag, then the failure result.
 */
package nl.garnolin.mcdpg.amalia.podcast.data.intent

import kotlinx.coroutines.runBlocking
import nl.garnolin.mcdpg.amalia.audio.data.AmaliaAudioDataModule
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.media.data.AmaliaMediaDataModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlaybackType
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.player.audio.model.MCDPGAudioPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.podcast.data.AmaliaPodcastDataModule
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
 * A podcast to play: its episode from the world API becomes the player's playable; a premium
 * episode stays premium, and an episode the API does not know fails.
 */
@RunWith(RobolectricTestRunner::class)
class AmaliaPodcastIntentResolverTest {

    @Test
    fun episodesFromTheWorldApiBecomePlayables() = runBlocking {
        // Port 0 lets the system choose a free port on the loopback address, and server.url("/")
        // reports it afterwards.
        val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
        AmaliaSdk.install(
            RuntimeEnvironment.getApplication(),
            AmaliaSdkSettings(),
            listOf(
                AmaliaUtilKotlinModule(),
                AmaliaNetworkModule(brand = "pellatix", apiBaseUrl = server.url("/").toString().trimEnd('/')),
                AmaliaAudioDataModule(),
                AmaliaMediaDataModule(),
                AmaliaPodcastDataModule(),
            ),
        )
        fun episode(id: String, access: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(
            """{"data":{"id":"$id","title":"Aflevering $id","audio_url":"https://cdn.invalid/$id.mp3","content_access_category":"$access",
              "show_title":"De Podcast","published_at_ms":1700000000000},"share_info":{"url":"https://pellatix.invalid/$id"}}""",
        )
        // Enqueued responses are served first in, first out, so these three answer the resolves
        // for ids 11, 12 and 13 below.
        server.enqueue(episode("11", "free"))
        server.enqueue(episode("12", "premium"))
        server.enqueue(MockResponse().setResponseCode(404))
        // The resolver is fetched only after install, so it uses the network module aimed at the
        // local server.
        val resolver = AmaliaKoinContext.instance.get<AmaliaPodcastIntentResolver>()
        val tracking = AmaliaAudioTrackingParameters(AmaliaAudioTrackingParameters.StartingMethod.ClickToPlay, MCDPGAudioPlayerPlaybackMode.default)

        // If resolve returns a Failure, the cast throws and the test fails.
        val free = (resolver.resolve(AmaliaPodcastIntent("11", "11", tracking)) as AmaliaPodcastIntentResolveResult.Success).playable
        assertEquals("/v1/embed/audio/11", server.takeRequest().path)
        assertEquals(listOf("Aflevering 11", "https://cdn.invalid/11.mp3", "De Podcast", "https://pellatix.invalid/11"),
            listOf(free.title, free.url, free.seriesName, free.shareInfo?.url))
        // Pairing the type with the premium flag checks both in one assertion.
        assertEquals(AmaliaAudioPlaybackType.Podcast to false, free.type to free.isPremium)
        // The tracking parameters given in the intent must arrive unchanged on the playable.
        assertEquals(tracking, free.trackingParameters)

        val premium = (resolver.resolve(AmaliaPodcastIntent("12", "12", tracking)) as AmaliaPodcastIntentResolveResult.Success).playable
        assertTrue(premium.isPremium)
        // Id 13 meets the queued 404 and must resolve to a Failure.
        assertTrue(resolver.resolve(AmaliaPodcastIntent("13", "13", tracking)) is AmaliaPodcastIntentResolveResult.Failure)
        server.shutdown()
    }
}
