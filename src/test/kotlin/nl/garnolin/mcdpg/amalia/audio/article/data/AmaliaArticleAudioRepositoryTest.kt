/*
 * Installs the SDK against a local MockWebServer, queues three TTS responses and fetches the audio
 * for three articles, checking each result against the response it used. The server hands out
 * queued responses first in, first out, so the fetches must run in this order. The first fetch
 * gets a clip with a full disclaimer. The second gets a clip whose disclaimer has an empty button
 * label and no link. The third gets an empty JSON object.
 */
package nl.garnolin.mcdpg.amalia.audio.article.data

import kotlinx.coroutines.runBlocking
import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.AmaliaArticleAudioRepository
import nl.garnolin.mcdpg.amalia.audio.data.AmaliaAudioDataModule
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Listen to an article: its spoken version comes from the TTS API by the article's urn, with what
 * the host knows of the article; the computer-read notice shows only when complete, and an article
 * without a clip has no audio.
 */
@RunWith(RobolectricTestRunner::class)
class AmaliaArticleAudioRepositoryTest {

    @Test
    fun articleAudioComesFromTheTtsApiByUrn() = runBlocking {
        // Port 0 lets the system choose a free port, and server.url reports it afterwards, so the
        // network module below can only be built after start.
        val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
        // The base URL is the server's root with its trailing slash trimmed, so a path such as
        // "/v1/audio/urn/..." joins onto it with a single slash.
        AmaliaSdk.install(
            RuntimeEnvironment.getApplication(),
            AmaliaSdkSettings(),
            listOf(
                AmaliaUtilKotlinModule(), AmaliaMonitoringModule(),
                AmaliaNetworkModule(brand = "pellatix", apiBaseUrl = server.url("/").toString().trimEnd('/')),
                AmaliaAudioDataModule(), AmaliaAudioArticleDataModule(),
            ),
        )
        // The disclaimer is spliced into the JSON raw, so the argument must be a JSON value, here
        // an object, and not a quoted string.
        fun clip(disclaimer: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(
            """{"clip":{"audio_url":"https://tts.invalid/a.mp3","duration_ms":61000,"title":"Voorgelezen","tts_disclaimer":$disclaimer}}""",
        )
        server.enqueue(clip("""{"message":"Computerstem","more_info_button_label":"Meer","more_info_button_link":"https://pellatix.invalid/tts"}"""))
        server.enqueue(clip("""{"message":"Computerstem","more_info_button_label":""}"""))
        // The body has no clip field, and the repository answers it with a Failure, as the last
        // assertion checks.
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody("{}"))
        val repository = AmaliaKoinContext.instance.get<AmaliaArticleAudioRepository>()
        fun article(urn: String) = MCDPGArticleAudioMetadata(urn, isPremium = true, shareUrl = "https://pellatix.invalid/$urn", imageUrl = null)

        // The cast throws if the first fetch did not succeed, so the field checks never run
        // against a failure.
        val audio = (repository.fetchArticleAudioFromMetadata(article("urn:article:1")) as AmaliaResult.Success).value
        // takeRequest gives the oldest recorded request, and the urn appears in the path as given,
        // colons included.
        assertEquals("/v1/audio/urn/urn:article:1", server.takeRequest().path)
        // audioUrl and title come from the server's clip, while shareUrl comes from the host's
        // metadata, so one list checks both sources.
        assertEquals(listOf("https://tts.invalid/a.mp3", "Voorgelezen", "https://pellatix.invalid/urn:article:1"), listOf(audio.audioUrl, audio.title, audio.shareUrl))
        assertTrue(audio.isPremium)
        assertEquals(AmaliaAudioPlayable.Disclaimer("Computerstem", "Meer", "https://pellatix.invalid/tts"), audio.disclaimer)

        // A disclaimer with an empty button label and no link gives a null disclaimer rather than
        // a partial one.
        assertNull((repository.fetchArticleAudioFromMetadata(article("urn:article:2")) as AmaliaResult.Success).value.disclaimer)
        assertTrue(repository.fetchArticleAudioFromMetadata(article("urn:article:3")) is AmaliaResult.Failure)
        server.shutdown()
    }
}
