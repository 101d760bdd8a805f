/*
 * Checks that a podcast episode block, composed inside the app theme, loads its episode from a
 * local mock server and shows the episode title. The test swaps the SDK's network module for one
 * aimed at the mock server before installing the SDK. It then composes the block in a Robolectric
 * activity and waits until the title appears among the view's texts. The server answers only the
 * embed path for episode 11, so the title can only come from that request.
 */
package nl.pellatix.edition.article.presentation.ui.body

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.article.model.body.PodcastViewData
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.texts
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A podcast block in the body shows the episode embed of its id. */
@RunWith(RobolectricTestRunner::class)
class ArticlePodcastContentTest {

    /**
     * Started inside the test and shut down after it, so each run binds its own port.
     */
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun anEpisodeBlockShowsItsEpisode() {
        // Only the title is checked on screen; the rest fills out an episode payload for the
        // embed.
        val episode = """{"data":{"id":"11","title":"Aflevering 11","audio_url":"https://cdn.invalid/11.mp3","content_access_category":"free",
            "show_title":"De Podcast","published_at_ms":1700000000000},"share_info":{"url":"https://pellatix.invalid/11"}}"""
        // Equality on the full path means only /v1/embed/audio/11 with no query string gets the
        // JSON; every other request gets 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/v1/embed/audio/11") MockResponse().setHeader("Content-Type", "application/json").setBody(episode)
                else MockResponse().setResponseCode(404)
        }
        // Binds to loopback on port 0, so the system picks a free port; server.url reports the
        // chosen one.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        // Keeps every registered module except the network module, which is rebuilt with the mock
        // server as base URL; trimEnd removes the trailing slash that server.url("/") ends with.
        val installed = AmaliaKoinContext.instance.requireKoin("test").get<AmaliaModuleRegistry>().all.map {
            if (it is AmaliaNetworkModule) AmaliaNetworkModule(brand = "pellatix", apiBaseUrl = server.url("/").toString().trimEnd('/')) else it
        }
        // Must come after the swap, since the SDK is installed with the altered module list.
        AmaliaSdk.install(RuntimeEnvironment.getApplication(), AmaliaSdkSettings(), installed)

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme(brand = DpgBrand.Trouw) { BodyViewDataContent(PodcastViewData.Episode("p", podcastId = "11")) {} }
        }

        // Composition and loading run asynchronously, so the test waits for the title before
        // asserting.
        idleUntil { "Aflevering 11" in texts(activity.window.decorView) }
        // The message is the list of all texts found, which shows what was on screen if the title
        // is missing.
        assertTrue(texts(activity.window.decorView).toString(), "Aflevering 11" in texts(activity.window.decorView))
    }
}
