package nl.garnolin.mcdpg.amalia.video.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.texts
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job "inline video": the embed of a production id loads the production from the world API on a
 * local server and shows it; a failed load shows the error, and a tap on it loads again.
 */
@RunWith(RobolectricTestRunner::class)
class MCDPGVideoEmbedTest {

    private val server = MockWebServer()
    private val responses = mutableMapOf<String, MockResponse>()

    @Before
    fun install() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = responses[request.path!!.substringBefore('?')] ?: MockResponse().setResponseCode(404)
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        val installed = AmaliaKoinContext.instance.requireKoin("test").get<AmaliaModuleRegistry>().all.map {
            if (it is AmaliaNetworkModule) AmaliaNetworkModule(brand = "pellatix", apiBaseUrl = server.url("/").toString().trimEnd('/')) else it
        }
        AmaliaSdk.install(RuntimeEnvironment.getApplication(), AmaliaSdkSettings(), installed)
    }

    @After
    fun stop() = server.shutdown()

    private val production = MockResponse().setHeader("Content-Type", "application/json").setBody(
        """{"id":"42","title":"Het nieuws van vandaag","durationMs":65000,"authLevel":"free",
          "streams":[{"type":"progressive","quality":"360p","url":"https://cdn.invalid/42-360.mp4"},
                     {"type":"adaptive","url":"https://cdn.invalid/42.m3u8"}]}""",
    )

    private fun showEmbed(id: String) = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().also {
        it.setContent { MCDPGVideoEmbed(productionId = id) }
    }.window.decorView

    @Test
    fun theEmbedLoadsItsProductionAndShowsItReadyToPlay() {
        responses["/v1/embed/video/42"] = production
        val view = showEmbed("42")

        idleUntil { "Afspelen" in texts(view) }
        assertTrue(texts(view).toString(), "1:05" in texts(view))
        // The SDK asks for its config too: the embed's request carries the playback options.
        val paths = generateSequence { server.takeRequest(1, TimeUnit.SECONDS)?.path }.toList()
        assertTrue(paths.toString(), paths.any { it.startsWith("/v1/embed/video/42?options=UUUUU_default") })
    }

    @Test
    fun aFailedLoadShowsTheErrorAndATapLoadsAgain() {
        responses["/v1/embed/video/43"] = MockResponse().setResponseCode(500)
        val view = showEmbed("43")

        idleUntil { "Deze video is niet (meer) beschikbaar" in texts(view) }
        assertTrue("500" in texts(view))

        responses["/v1/embed/video/43"] = production
        click(view, "Deze video is niet (meer) beschikbaar")
        idleUntil { "Afspelen" in texts(view) }
        assertTrue("1:05" in texts(view))
    }
}
