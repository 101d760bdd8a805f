/*
 * Starts the overview pager inside a DebugTrackingActivity built from an intent that carries the
 * route arguments, and serves every request from a MockWebServer dispatcher. Login and access
 * tokens go into the app's singleton repositories before the activity starts, and those singletons
 * are cleared both before and after the test. settle advances the main looper a frame at a time
 * until the expected texts or events appear. click and laidOutTexts then act on and read the
 * activity's view tree.
 */
package nl.pellatix.edition.overview.presentation.pager

import android.content.Intent
import androidx.activity.compose.setContent
import java.util.concurrent.TimeUnit
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.debug.tracking.presentation.DebugTrackingActivity
import nl.pellatix.edition.navigation.model.ArticleDestination
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.laidOutTexts
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import nl.pellatix.network.di.NetworkModule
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
import org.robolectric.shadows.ShadowLooper

/**
 * The overview pager as the overview graph shows it, in a Hilt activity with the app's own graph: the BFF's tabs
 * over the route's page, its groups and blocks, a tap that opens an article and a footer's bookmark with its feedback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class OverviewPagerTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Loopback address with a system-chosen free port.
     */
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
    /**
     * Short ids the mock server has received a bookmark PUT for, in arrival order.
     */
    private val bookmarked = mutableListOf<String>()

    /**
     * Singletons that keep state across tests in one process; clearing each one stops a token or
     * application of one test from reaching another.
     */
    private val singletons = listOf(AuthorizationRepository, AuthenticationRepository, SelectivesAccessTokenRepository)

    @After
    fun tearDown() {
        singletons.forEach { it.clearInstance() } // they hold this test's tokens and application
        server.shutdown()
    }

    /** Runs the main looper, its clock moving a frame at a time so lazy lists lay out what arrives, until [done] holds (up to 10 s). */
    private fun settle(done: () -> Boolean) {
        idleUntil() // posts again what an earlier test left queued in Compose's main dispatcher
        // A wall-clock deadline checked next to done. On timeout settle just returns, so each call
        // is followed by an assertion that reports the failure.
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            // Moves the looper's clock 16 ms, about one frame, and runs what became due, so lazy
            // lists and animations advance.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            // The real sleep gives the server and client threads time to deliver responses between
            // frames.
            Thread.sleep(10)
        }
    }

    /**
     * A text-only teaser whose date footer holds one BOOKMARK action for the same short id, so
     * every teaser shows a bookmark label.
     */
    private fun item(shortId: String, title: String) = """
        {"contentVariant":"DEFAULT_ARTICLE","isPremium":false,"tapAction":{"actionType":"ARTICLE","shortId":"$shortId"},
         "footer":{"footerType":"DATE","publicationDateTime":"2026-12-17T10:00:00+01:00",
                   "actions":[{"footerActionType":"BOOKMARK","tapAction":{"actionType":"ARTICLE","shortId":"$shortId"}}]},
         "contentElement":{"elementType":"TEXT_ONLY","text":{"alignment":{"horizontal":"start"},"label":null,"subLabel":null,"title":"$title","intro":null}}}
    """

    /**
     * Builds a one-group page: the first item becomes the featured block and the rest a content
     * list; first() throws if no item is passed.
     */
    private fun page(group: String, vararg items: String) = """
        {"id":"p-$group","type":"SECTION","slug":"$group","blockGroups":[{"title":"$group","style":{"colorTheme":"PRIMARY"},"blocks":[
          {"blockType":"FEATURED_CONTENT","style":{"mediaPadding":"none"},"content":${items.first()}},
          {"blockType":"CONTENT_LIST","content":[${items.drop(1).joinToString(",")}]}]}]}
    """

    @Test
    fun theSectionPagerShowsItsTabsAndPageATapOpensTheArticleAndAFooterBookmarks() {
        // Also cleared at the start, in case an earlier test in the same process left them filled.
        singletons.forEach { it.clearInstance() }
        AuthorizationRepository.getInstance(context).saveLoginIdentifier("pip-id-token")
        SelectivesAccessTokenRepository.getInstance(context).setAccessToken("jwt-1")
        // Points the app base host at the mock server's "/app/" before the activity builds its
        // network clients, which is why the dispatcher's paths start with "/app/".
        NetworkModule().provideApiHostRepo(context).appBaseHost = server.url("/app/").toString()
        // Matches on method and path together, so requests can arrive in any order and a PUT is
        // told apart from a GET.
        server.dispatcher = object : Dispatcher() {
            // Only a2 is bookmarked at the start; the PUT for a1 records it in bookmarked and
            // answers 204.
            override fun dispatch(request: RecordedRequest) = when ("${request.method} ${request.path}") {
                "GET /app/overview/navigation/sport/tennis" -> MockResponse().setBody(
                    """{"title":"Sport","selectedIndex":1,"items":[{"title":"Voetbal","urlPath":"sport/voetbal"},{"title":"Tennis","urlPath":"sport/tennis"}]}""",
                )
                "GET /app/overview/page/sport/tennis" -> MockResponse().setBody(page("Toernooi", item("a1", "Finale"), item("a2", "Halve finale")))
                "GET /app/overview/page/sport/voetbal" -> MockResponse().setBody(page("Eredivisie", item("v1", "Derby"), item("v2", "Beker")))
                "GET /app/bookmarks" -> MockResponse().setBody("""{"contentIds":["a2"]}""")
                "PUT /app/bookmarks/a1" -> MockResponse().setResponseCode(204).also { bookmarked += "a1" }
                else -> MockResponse().setResponseCode(404)
            }
        }
        // The extras use the same keys the pager reads from its saved state: url path, title and
        // destination type.
        val route = Intent(context, DebugTrackingActivity::class.java)
            .putExtra("urlPath", "sport/tennis").putExtra("title", "Sport").putExtra("destinationType", OverviewDestinationType.Section)
        val activity = Robolectric.buildActivity(DebugTrackingActivity::class.java, route).setup().get()
        val events = mutableListOf<NavigationEvent>()
        // Replaces the activity's content with the pager in the app theme, collecting its
        // navigation events and ignoring the paywall.
        activity.setContent {
            AppTheme(brand = DpgBrand.Parool) { OverviewPager(onNavigationEvent = { events += it }, onNavigateToPaywallEvent = {}) }
        }
        val root = activity.window.decorView
        // Tab titles, the page's group title, both teaser titles and one bookmark label of each
        // kind, since a1 is not bookmarked and a2 is.
        val shown = listOf("Voetbal", "Tennis", "Toernooi", "Finale", "Halve finale", "Bewaren", "Niet meer bewaren")
        settle { laidOutTexts(root).containsAll(shown) }
        // The laid-out texts serve as the message, so a failure shows what was on screen.
        assertTrue(laidOutTexts(root).toString(), laidOutTexts(root).containsAll(shown))

        // "Finale" is a1, the featured teaser, so its tap must navigate to article a1.
        click(root, "Finale")
        settle { events.isNotEmpty() }
        assertEquals(listOf<NavigationEvent>(NavigationEvent.Articles(ArticleDestination.Default("a1"))), events)

        // a1's footer offers the bookmark, a2's (bookmarked already) takes it away; the pager tells it was kept.
        click(root, "Bewaren")
        // Waits for a1's label to switch and for the confirmation text to appear.
        settle { "Bewaren" !in laidOutTexts(root) && "Bewaard in je leeslijst" in laidOutTexts(root) }
        // Exactly one PUT, and it was for a1.
        assertEquals(listOf("a1"), bookmarked)
        // Both teasers now offer removal: a1 after the PUT, a2 from the initial bookmark list.
        assertEquals(2, laidOutTexts(root).count { it == "Niet meer bewaren" })
        assertTrue(laidOutTexts(root).toString(), "Bewaard in je leeslijst" in laidOutTexts(root))
    }
}
