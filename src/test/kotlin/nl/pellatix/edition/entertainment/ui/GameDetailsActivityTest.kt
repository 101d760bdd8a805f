/*
 * Runs the game details activity under Robolectric against a local MockWebServer that stands in
 * for the games endpoint, and points the SDK at that server by swapping its network module before
 * the activity is built. The server has to be started and the SDK installed first, because the
 * activity starts loading while it is being set up. The test then polls the laid-out texts until
 * the last publication appears, and checks the texts and the status bar colour. A second test
 * builds the activity with no extras and checks that it finishes without adding a fragment.
 */
package nl.pellatix.edition.entertainment.ui

import androidx.compose.ui.graphics.toArgb
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.pellatix.edition.entertainment.ui.style.toGamesBrandedStyle
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.laidOutTexts
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The activity the router opens for a game shows its details page from the games BFF under a brand-coloured status bar. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class GameDetailsActivityTest {

    /**
     * The Robolectric application serves both the SDK install and the intent, so both see the same
     * context.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Shut down after each test; only the first test starts it.
     */
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun theGamesDetailsAreShownUnderTheBrandsStatusBar() {
        // Only the sudoku details path gets the JSON body; every other request gets a 404.
        server.dispatcher = object : Dispatcher() {
            // The match is on the exact path, so a request that carried a query string would fall
            // through to the 404.
            override fun dispatch(request: RecordedRequest) = if (request.path == "/games-destination/games/sudoku") {
                MockResponse().setHeader("Content-Type", "application/json").setBody(
                    """{"result":{"id":"sudoku","title":"Sudoku","introduction":"Vul de vakjes","logo":{"src":"https://img.invalid/s.png"},
                    "variants":[{"id":"v1","name":"Makkelijk","publications":[{"id":"p1","name":"Maandag","icon":{"src":"https://img.invalid/p1.png"}},
                    {"id":"p2","name":"Dinsdag","icon":{"src":"https://img.invalid/p2.png"}}]}]}}""",
                )
            } else MockResponse().setResponseCode(404)
        }
        // Port 0 lets the OS choose a free loopback port; server.url reads it back below, so it is
        // only called after start.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        // The modules already registered in the "test" Koin context are reused, and only the
        // network module is replaced. trimEnd drops the trailing slash from server.url("/"), so
        // the base URL ends in the port.
        val installed = AmaliaKoinContext.instance.requireKoin("test").get<AmaliaModuleRegistry>().all.map {
            if (it is AmaliaNetworkModule) AmaliaNetworkModule(brand = "pellatix", apiBaseUrl = server.url("/").toString().trimEnd('/')) else it
        }
        // Installing before the activity is built means the activity's first load already goes to
        // the local server.
        AmaliaSdk.install(context, AmaliaSdkSettings(), installed)

        // The game id "sudoku" is what makes the request path match the dispatcher's single
        // answered path.
        val intent = GameDetailsActivity.createIntent(context, "sudoku", null, hashMapOf<String, String>())
        // setup() takes the activity through create, start and resume, so its content is composed
        // and laid out before the polling starts.
        val controller = Robolectric.buildActivity(GameDetailsActivity::class.java, intent).setup()
        val activity = controller.get()
        val root = activity.window.decorView

        // "Dinsdag" is the last publication in the response, so once it is laid out the whole
        // details page is there.
        idleUntil { "Dinsdag" in laidOutTexts(root) }
        // The message prints what was laid out, so a failure shows which of the four texts is
        // missing.
        assertTrue(laidOutTexts(root).toString(), laidOutTexts(root).containsAll(listOf("Sudoku", "Vul de vakjes", "Maandag", "Dinsdag")))
        // The expected colour comes from the activity's own brand, through the same branded-style
        // mapping and its light toolbar background.
        assertEquals(activity.dpgBrand.toGamesBrandedStyle().lightColors.toolbarBackgroundColor.toArgb(), activity.window.statusBarColor)
        controller.destroy() // its composition's animations would run on into the next test
    }

    @Test
    fun withoutAGameIdItClosesAtOnce() {
        // No intent is passed, so the activity has no game id.
        val activity = Robolectric.buildActivity(GameDetailsActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
        // An empty fragment list shows that the activity finished before it added any content
        // fragment.
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
    }
}
