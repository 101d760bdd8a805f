/*
 * Each test installs the SDK with its network module pointed at a local server and its tracking
 * module recording events into a list. It then hosts the destination fragment in a plain
 * FragmentActivity. The server answers from maps the tests fill before the screen asks: a body per
 * path and an optional status per path. It also logs every path requested. playFromTheHub builds
 * the player activity that the hub starts, so the tests can check its loading, stored progress and
 * result. Every activity built is kept so that stop can finish it.
 */
package nl.garnolin.mcdpg.amalia.destination.games

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import kotlinx.coroutines.runBlocking
import nl.garnolin.mcdpg.amalia.NoEndlessAnimations
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.progress.GamePublicationProgressDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.recentlyplayed.GamePublicationRecentlyPlayedDao
import androidx.fragment.app.FragmentActivity
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.destination.games.navigation.MCDPGGamesDestinationRoute
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingObserver
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.laidOutTexts
import nl.pellatix.edition.ui.texts
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config

/**
 * The destination fragment, as the host gets it from MCDPGGamesDestinationFactory,
 * loads the home page's lists from the games BFF on a local server and tracks the page.
 * A publication played from a game's details page opens the player
 * page, which marks the game as recently played; a publication that is gone shows the hub's dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class GamesDestinationTest {

    @get:Rule
    val noEndlessAnimations = NoEndlessAnimations()

    private val server = MockWebServer()
    /**
     * The events list is filled by the tracking observer installed in install.
     */
    private val events = mutableListOf<MCDPGTrackingEvent>()
    /**
     * Bodies are keyed by the exact request path, and a path with no entry gets a 404.
     */
    private val responses = mutableMapOf<String, String>()
    /**
     * A path with a body but no status gets 200.
     */
    private val statuses = mutableMapOf<String, Int>()
    /**
     * The list is synchronized because dispatch appends from the server's thread while the test
     * reads it on the main thread.
     */
    private val requested = java.util.Collections.synchronizedList(mutableListOf<String>())
    /**
     * This holds every home activity and every player built here, and stop finishes them all.
     */
    private val activities = mutableListOf<Activity>()

    @Before
    fun install() {
        server.dispatcher = object : Dispatcher() {
            // The path is logged before the lookup, so a request answered with 404 is still
            // recorded.
            override fun dispatch(request: RecordedRequest) = responses[request.path.also { requested += it }]
                ?.let { MockResponse().setResponseCode(statuses[request.path] ?: 200).setHeader("Content-Type", "application/json").setBody(it) }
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
    fun stop() {
        activities.forEach { it.finish() } // their compositions' animations would run on into the next test
        // Lets the main looper process the finishes before the server shuts down.
        idleUntil()
        server.shutdown()
    }

    private fun home(): android.view.View {
        // The built activity is recorded in activities so it is finished after the test.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().also { activities += it }
        activity.supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, MCDPGGamesDestinationFactory().createDestinationFragment(MCDPGGamesDestinationRoute.Home))
            .commitNow()
        return activity.window.decorView
    }

    /**
     * Strings come from the same provider the screens use, so labels and headers are matched
     * without copying them.
     */
    private fun string(key: StringKey) = AmaliaKoinContext.instance.requireKoin("test").get<StringProvider>().getString(key)

    /** Plays the publication of Kruiswoord from its details page: the hub's activity and the player it starts. */
    private fun playFromTheHub(): Pair<Activity, ActivityController<Activity>> {
        // Both responses must be in place before home() is called, because the page loads its
        // lists from the server straight away.
        responses["/games-destination/explore"] = """{"result":{
            "bundles":[{"id":"b1","title":"Denksport","slug":"denksport","games":[${game("kruis", "Kruiswoord")}]}]}}"""
        responses["/games-destination/games/kruis"] = """{"result":{"id":"kruis","title":"Kruiswoord","introduction":"Vul het diagram","logo":{"src":"https://img.invalid/k.png"},
            "variants":[{"id":"v1","name":"Klassiek","publications":[{"id":"p1","name":"Vandaag","icon":{"src":"https://img.invalid/p1.png"}}]}]}}"""
        val root = home()
        idleUntil { "Kruiswoord" in laidOutTexts(root) }
        click(root, "Kruiswoord")
        // The page shows skeletons (with the same button) until its details are in: a click on one plays no publication.
        idleUntil { "Vul het diagram" in laidOutTexts(root) }
        click(root, string(StringKey.Destination.Game.PlayGameCta))

        // The hub is the activity that home() just built, which is the last one in the list at
        // this point.
        val hub = activities.last()
        // The hub starts the player for a result, which Robolectric records instead of launching;
        // the intent is taken off the list and built as a real activity.
        idleUntil { shadowOf(hub).peekNextStartedActivityForResult() != null }
        val started: Intent = shadowOf(hub).nextStartedActivityForResult.intent
        @Suppress("UNCHECKED_CAST")
        val player = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup()
        activities += player.get()
        return hub to player
    }

    @Test
    fun aPublicationPlayedFromTheHubOpensThePlayerPageAndThenShowsInRecentlyPlayed() {
        // The publication must be answered before playFromTheHub runs, because the player asks for
        // it as it opens.
        responses["/games-destination/publications/p1"] = """{"result":{"id":"p1","gameId":"kruis","gameTitle":"Kruiswoord","name":"Vandaag",
            "url":"https://games.invalid/kruis/p1","icon":{"src":"https://img.invalid/p1.png"}}}"""
        val (_, player) = playFromTheHub()
        val koin = AmaliaKoinContext.instance.requireKoin("test")
        // The recently played row is written asynchronously after the player loads, so the DAO is
        // polled with runBlocking inside the looper condition.
        idleUntil { runBlocking { koin.get<GamePublicationRecentlyPlayedDao>().getAll() }.isNotEmpty() }
        // On failure the message lists every path the server saw.
        assertTrue(requested.toString(), "/games-destination/publications/p1" in requested)
        // The game reports its progress through the page's bridge: the player page keeps it.
        // The game's page is composed as its container is measured: laidOutTexts lays the screen out.
        fun page() = generateSequence(listOf<android.view.View>(player.get().window.decorView.also { laidOutTexts(it) })) { views ->
            views.filterIsInstance<android.view.ViewGroup>().flatMap { g -> (0 until g.childCount).map(g::getChildAt) }.ifEmpty { null }
        }.flatten().filterIsInstance<WebView>().firstOrNull()
        // The WebView exists only after the layout that page() triggers, so the search is repeated
        // until it is found.
        idleUntil { page() != null }
        (shadowOf(page()).getJavascriptInterface("PgsdkEventBridge") as nl.garnolin.mcdpg.amalia.game.player.gameview.event.JsPgsdkEventsListener)
            .postMessage("""{"type":"gameProgress","value":"40","unit":"percentage"}""")
        // A gameProgress message with value "40" and unit percentage is stored for p1 as 40.0.
        idleUntil { runBlocking { koin.get<GamePublicationProgressDao>().get("p1") } != null }
        assertEquals(40.0, runBlocking { koin.get<GamePublicationProgressDao>().get("p1") }!!.value, 0.0)
        // The player is torn down before a new home page is built, which then reads the recently
        // played row the player stored.
        player.pause().stop().destroy()

        val root = home()
        idleUntil { string(StringKey.Destination.Game.RecentlyPlayedHeader) in laidOutTexts(root) }
        // Both the recently played header and the publication's name "Vandaag" must be laid out on
        // the new home page.
        assertTrue(laidOutTexts(root).toString(), laidOutTexts(root).containsAll(listOf(string(StringKey.Destination.Game.RecentlyPlayedHeader), "Vandaag")))
    }

    @Test
    fun aPublicationThatIsGoneClosesThePlayerAndShowsItsDialogInTheHub() {
        // The 410 response carries the dialog's title, message and button in its result.
        statuses["/games-destination/publications/p1"] = 410
        responses["/games-destination/publications/p1"] =
            """{"message":"Gone","result":{"title":"Puzzel verlopen","message":"Deze puzzel is niet meer te spelen","cta":"Terug"}}"""
        val (hub, controller) = playFromTheHub()
        val player = controller.get()

        // On the 410 the player finishes by itself.
        idleUntil { player.isFinishing }
        // The player's result code and intent are handed to the hub by hand, because Robolectric
        // does not deliver results between activities built separately.
        shadowOf(hub).receiveResult(player.intent, shadowOf(player).resultCode, shadowOf(player).resultIntent)
        // The dialog has its own window, so its decorView is searched rather than the hub's.
        idleUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.let { "Puzzel verlopen" in laidOutTexts(it) } == true }
        assertTrue(laidOutTexts(ShadowDialog.getLatestDialog().window!!.decorView).containsAll(listOf("Puzzel verlopen", "Deze puzzel is niet meer te spelen")))
    }

    /**
     * Builds one game's JSON, and the id also names the game's icon.
     */
    private fun game(id: String, title: String) = """{"id":"$id","title":"$title","icon":{"src":"https://img.invalid/$id.png"}}"""

    @Test
    fun theHomePageShowsItsListsFromTheGamesBff() {
        // The featured, bundles and news sections each put their titles on the page.
        responses["/games-destination/explore"] = """{"result":{
            "featured":[{"title":"Uitgelicht","slug":"uitgelicht","games":[${game("sudoku", "Sudoku")},${game("woord", "Woordzoeker")}]}],
            "bundles":[{"id":"b1","title":"Denksport","slug":"denksport","hasMore":true,"games":[${game("kruis", "Kruiswoord")}]}],
            "news":[{"title":"Nieuwe puzzel","label":"Nieuws","url":"https://news.invalid/1","image":{"src":"https://img.invalid/n.png"}}]}}"""
        val root = home()

        // Once the news title appears, every list is checked together.
        idleUntil { "Nieuwe puzzel" in texts(root) }
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("Uitgelicht", "Sudoku", "Woordzoeker", "Denksport", "Kruiswoord", "Nieuwe puzzel")))
        // The page view event reaches the list through the observer set up in install.
        assertTrue(events.any { it.eventName == "games_destination_home_view" })
    }
}
