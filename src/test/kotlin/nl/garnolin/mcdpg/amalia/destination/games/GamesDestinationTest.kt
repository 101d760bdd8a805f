package nl.garnolin.mcdpg.amalia.destination.games

import androidx.fragment.app.FragmentActivity
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.destination.games.navigation.MCDPGGamesDestinationRoute
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingObserver
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.texts
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Job "games hub": the destination fragment, as the host gets it from MCDPGGamesDestinationFactory,
 * loads the home page's lists from the games BFF on a local server and tracks the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class GamesDestinationTest {

    private val server = MockWebServer()
    private val events = mutableListOf<MCDPGTrackingEvent>()
    private val responses = mutableMapOf<String, String>()

    @Before
    fun install() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = responses[request.path]
                ?.let { MockResponse().setHeader("Content-Type", "application/json").setBody(it) }
                ?: MockResponse().setResponseCode(404)
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        val installed = AmaliaKoinContext.instance.requireKoin("test").get<AmaliaModuleRegistry>().all.map {
            when (it) {
                is AmaliaNetworkModule -> AmaliaNetworkModule(brand = "pellatix", apiBaseUrl = server.url("/").toString().trimEnd('/'))
                is AmaliaTrackingModule -> AmaliaTrackingModule(observers = listOf(MCDPGTrackingObserver { event -> events += event }))
                else -> it
            }
        }
        AmaliaSdk.install(RuntimeEnvironment.getApplication(), AmaliaSdkSettings(), installed)
    }

    @After
    fun stop() = server.shutdown()

    private fun game(id: String, title: String) = """{"id":"$id","title":"$title","icon":{"src":"https://img.invalid/$id.png"}}"""

    @Test
    fun theHomePageShowsItsListsFromTheGamesBff() {
        responses["/games-destination/explore"] = """{"result":{
            "featured":[{"title":"Uitgelicht","slug":"uitgelicht","games":[${game("sudoku", "Sudoku")},${game("woord", "Woordzoeker")}]}],
            "bundles":[{"id":"b1","title":"Denksport","slug":"denksport","hasMore":true,"games":[${game("kruis", "Kruiswoord")}]}],
            "news":[{"title":"Nieuwe puzzel","label":"Nieuws","url":"https://news.invalid/1","image":{"src":"https://img.invalid/n.png"}}]}}"""
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, MCDPGGamesDestinationFactory().createDestinationFragment(MCDPGGamesDestinationRoute.Home))
            .commitNow()
        val root = activity.window.decorView

        idleUntil { "Nieuwe puzzel" in texts(root) }
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("Uitgelicht", "Sudoku", "Woordzoeker", "Denksport", "Kruiswoord", "Nieuwe puzzel")))
        assertTrue(events.any { it.eventName == "games_destination_home_view" })
    }
}
