/*
 * Checks that a video block fetches its production from a local mock server, passing the block's
 * configId as the options of the request, and shows the production's duration. The SDK is
 * installed with its network module swapped for one aimed at the mock server, and the block is
 * composed with the article page marked as in view. The test then waits until the formatted
 * duration appears among the view's texts.
 */
package nl.pellatix.edition.article.presentation.ui.body

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.article.model.body.VideoViewData
import nl.pellatix.edition.article.presentation.ui.LocalArticlePageInView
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

/** A video block in the body shows the video embed of its id, with the block's playback options. */
@RunWith(RobolectricTestRunner::class)
class ArticleVideoContentTest {

    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun aVideoBlockShowsItsVideo() {
        // durationMs 125000 is 125 seconds, which the assertion expects as 2:05.
        val production = """{"id":"44","title":"Videoverslag","durationMs":125000,"streams":[{"type":"adaptive","url":"https://cdn.invalid/44.m3u8"}]}"""
        // The prefix match fixes both the id in the path and the options value taken from the
        // block's configId; anything after TTUUU_nieuws in the query is accepted, and all other
        // requests get 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.startsWith("/v1/embed/video/44?options=TTUUU_nieuws")) MockResponse().setHeader("Content-Type", "application/json").setBody(production)
                else MockResponse().setResponseCode(404)
        }
        // Loopback on port 0 lets the system choose a free port, which server.url then reports.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        // Each registered module is kept except the network module, which is replaced by one whose
        // base URL is the mock server without its trailing slash.
        val installed = AmaliaKoinContext.instance.requireKoin("test").get<AmaliaModuleRegistry>().all.map {
            if (it is AmaliaNetworkModule) AmaliaNetworkModule(brand = "pellatix", apiBaseUrl = server.url("/").toString().trimEnd('/')) else it
        }
        // Installing after the swap makes the SDK's requests reach the mock server.
        AmaliaSdk.install(RuntimeEnvironment.getApplication(), AmaliaSdkSettings(), installed)

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme(brand = DpgBrand.Trouw) {
                // The block is composed with LocalArticlePageInView set to true, the only
                // composition local this test changes.
                CompositionLocalProvider(LocalArticlePageInView provides true) {
                    // A 16 to 9 ratio gives about 1.78 as aspectRatio.
                    BodyViewDataContent(VideoViewData("v", videoId = "44", configId = "TTUUU_nieuws", aspectRatio = 16f / 9f)) {}
                }
            }
        }

        // The embed plays with the production's own options: this one sets none, so it waits idle with its duration.
        idleUntil { "2:05" in texts(activity.window.decorView) }
        // On failure, the message lists every text found in the view.
        assertTrue(texts(activity.window.decorView).toString(), "2:05" in texts(activity.window.decorView))
    }
}
