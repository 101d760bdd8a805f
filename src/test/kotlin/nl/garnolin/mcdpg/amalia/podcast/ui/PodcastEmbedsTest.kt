/*
 * Rebuilds the SDK from the modules already registered in the "test" Koin, replacing three of
 * them. The network module is aimed at a local server, the messaging module records into a list,
 * and the podcast UI module offers only the Bookmark feature. The server answers from a path-keyed
 * map that each test fills before it asks Koin for a view model, so the first load finds its
 * response. Each test then waits with idleUntil on the view model's state and checks titles,
 * bookmark toggling and its messages, or the error code of a failed playlist load.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.messaging.AmaliaMessagingModule
import nl.garnolin.mcdpg.amalia.messaging.message.MCDPGPlatformMessage
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.PodcastPlaylistEmbedViewModel
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.model.PodcastPlaylistSlug
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component.PodcastSingleEmbedViewModel
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.pellatix.edition.ui.idleUntil
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The podcast episode and playlist embeds and the podcast bookmarks for the host: the embeds' view models, as the embeds get them, against the world API on a local server.
 */
@RunWith(RobolectricTestRunner::class)
class PodcastEmbedsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server, started in
     * install and shut down in stop.
     */
    private val server = MockWebServer()
    /**
     * The messaging module's callback appends here, which keeps the order in which messages were
     * sent.
     */
    private val messages = mutableListOf<MCDPGPlatformMessage>()
    /**
     * Keys must equal request.path exactly, query string included, because the dispatcher looks
     * them up without trimming.
     */
    private val responses = mutableMapOf<String, MockResponse>()

    @Before
    fun install() {
        // The SDK also asks for its config at install: each path gets its own answer, others a 404.
        server.dispatcher = object : Dispatcher() {
            // The map is read when each request arrives, so entries a test adds after install
            // still take effect.
            override fun dispatch(request: RecordedRequest) = responses[request.path] ?: MockResponse().setResponseCode(404)
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        val app = RuntimeEnvironment.getApplication()
        // Every registered module is kept except three, which are swapped by type, so the install
        // keeps the same module set.
        val installed = AmaliaKoinContext.instance.requireKoin("test").get<AmaliaModuleRegistry>().all.map {
            when (it) {
                is AmaliaNetworkModule -> AmaliaNetworkModule(brand = "pellatix", apiBaseUrl = server.url("/").toString().trimEnd('/'))
                is AmaliaMessagingModule -> AmaliaMessagingModule { message -> messages += message }
                is AmaliaPodcastUiModule -> AmaliaPodcastUiModule(featureProvider = { setOf(MCDPGPodcastUiFeature.Bookmark) })
                else -> it
            }
        }
        AmaliaSdk.install(app, AmaliaSdkSettings(), installed)
    }

    @After
    fun stop() = server.shutdown()

    private fun episode(id: String) =
        """{"data":{"id":"$id","title":"Aflevering $id","audio_url":"https://cdn.invalid/$id.mp3","content_access_category":"free",
          "show_title":"De Podcast","published_at_ms":1700000000000},"share_info":{"url":"https://pellatix.invalid/$id"}}"""

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    @Test
    fun theEpisodeEmbedShowsItsEpisodeAndBookmarksIt() {
        // The response is put in place before the view model is created, so its first load finds
        // it.
        responses["/v1/embed/audio/11"] = json(episode("11"))
        // parametersOf hands the episode id "11" to the view model's Koin definition.
        val model = AmaliaKoinContext.instance.requireKoin("test").get<PodcastSingleEmbedViewModel> { parametersOf("11") }

        idleUntil { model.state.value.title == "Aflevering 11" }
        assertTrue(model.state.value.isBookmarkEnabled)

        // isBookmarked = false means the episode is not yet saved, so the click adds it, and
        // AddSuccess must be the only message so far.
        model.onBookmarkClick(isBookmarked = false)
        idleUntil { model.state.value.isBookmarked }
        assertTrue(model.state.value.isBookmarked)
        assertEquals(listOf<MCDPGPlatformMessage>(MCDPGPlatformMessage.PodcastBookmark.AddSuccess), messages)

        // Clicking with isBookmarked = true removes the bookmark, and RemoveSuccess must be the
        // latest message.
        model.onBookmarkClick(isBookmarked = true)
        idleUntil { !model.state.value.isBookmarked }
        assertEquals(MCDPGPlatformMessage.PodcastBookmark.RemoveSuccess, messages.last())
    }

    @Test
    fun thePlaylistEmbedListsItsEpisodesAndAFailedLoadOffersAReplay() {
        // The path joins the slug's two parts with a hyphen, so ("de-podcast", "seizoen-1") is
        // fetched from /v1/embed/playlist/de-podcast-seizoen-1.
        responses["/v1/embed/playlist/de-podcast-seizoen-1"] =
            json("""{"title":"De Podcast","description":"Elke week","episodes":[${episode("21")},${episode("22")}]}""")
        val model = AmaliaKoinContext.instance.requireKoin("test")
            .get<PodcastPlaylistEmbedViewModel> { parametersOf(PodcastPlaylistSlug("de-podcast", "seizoen-1")) }

        idleUntil { model.state.value.isPlaylistLoaded }
        assertEquals("De Podcast", model.state.value.title)
        assertEquals(listOf("Aflevering 21", "Aflevering 22"), model.state.value.episodeItems.map { it.title })

        // ("andere", "lijst") maps to this path, so the second view model receives a 500.
        responses["/v1/embed/playlist/andere-lijst"] = MockResponse().setResponseCode(500)
        val failed = AmaliaKoinContext.instance.requireKoin("test")
            .get<PodcastPlaylistEmbedViewModel> { parametersOf(PodcastPlaylistSlug("andere", "lijst")) }
        idleUntil { failed.state.value.errorCode != null }
        // A 500 on the playlist load must surface as error code -11000 in the state.
        assertEquals(-11000, failed.state.value.errorCode)
    }
}
