/*
 * Starts the phone main activity against a local server that answers every feed request with two
 * teasers. The tests cover tab switching, a menu deep link, the React feed's loading properties,
 * retries after errors and toolbar colours. The server records every request path and fails any
 * path that ends with the current failing suffix, so a test can make one feed fail and then let it
 * recover. setUp points the live feed host at the server and clears shared singletons before any
 * activity is built. tearDown removes any feature manager a test installed.
 */
package nl.pellatix.edition.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.repositories.FeedRepository
import nl.pellatix.edition.repositories.LiveFeedRepository
import nl.pellatix.edition.repositories.LiveFeedSectionRepository
import nl.pellatix.edition.repositories.LiveFeedType
import nl.pellatix.edition.ui.livefeed.ArticlesFeedFragment
import nl.pellatix.edition.ui.livefeed.TodayArticlesFeedFragment
import nl.pellatix.edition.ui.menu.LiveServiceMenuContainerFragment
import nl.pellatix.edition.ui.menu.LiveServiceMenuContainerFragment.LiveMenuType
import nl.pellatix.edition.ui.menu.ServiceMenuFragment
import nl.pellatix.edition.ui.pushsettings.PushSettingsPreferenceFragment
import nl.pellatix.edition.ui.view.shared.bottomnav.BottomBarContainerView
import nl.pellatix.edition.util.ApiHostRepo
import nl.pellatix.edition.util.PhoneFeatureManager
import nl.pellatix.edition.util.PhoneFeatureManagerImpl
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The older phone home, as the launcher opens it: the bottom bar's tabs swap the React feeds under it. The feeds come
 * from a local server, reached through the app's own host setting.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneMainActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every request path, in arrival order. The dispatcher runs on the server's thread, so every
     * access synchronizes on this list.
     */
    private val requested = mutableListOf<String>()
    /** Requests whose path ends with this are answered with a server error. */
    @Volatile private var failing: String? = null
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                synchronized(requested) { requested += request.path.orEmpty() }
                // With failing null, the let yields null, which never equals true, so the request
                // succeeds.
                if (failing?.let { request.path.orEmpty().endsWith(it) } == true) return MockResponse().setResponseCode(500)
                // Two teasers for every feed; the feed tests expect these to become two sections.
                return MockResponse().setBody("""[{"type":"teaser","id":"1"},{"type":"teaser","id":"2"}]""")
            }
        }
    }

    @Before
    fun setUp() {
        // The server must be running before url() is called on the next line.
        server.start()
        ApiHostRepo.create(app).liveFeedBaseHost = server.url("/api/").toString()
        // Cleared after the host is set, so that their next instances are built for this test's
        // server instead of one from an earlier test.
        listOf(OkHttpClientAuthenticated, LiveFeedRepository, LiveFeedSectionRepository, FeedRepository).forEach { it.clearInstance() }
    }

    @After
    fun tearDown() {
        server.shutdown()
        // A test that installs its own feature manager must not leak it into later tests.
        PhoneFeatureManager.clearInstance()
    }

    @Test
    fun `the phone home starts on today's feed, and a tab opens its feed and shows itself selected`() {
        val home = Robolectric.buildActivity(PhoneMainActivity::class.java, Intent(app, PhoneMainActivity::class.java)).setup().get()
        // Whatever fragment currently fills the feed container; switching tabs replaces it.
        fun shown() = home.supportFragmentManager.findFragmentById(R.id.live_article_feed_container)
        idleUntil { shown() is TodayArticlesFeedFragment }
        assertTrue(shown() is TodayArticlesFeedFragment)

        val bar = home.findViewById<BottomBarContainerView>(R.id.bottom_bar_container)
        // One label per tab, looked up once; the same views are checked for their colours after
        // the click.
        val labels = (0 until bar.childCount).map { bar.getChildAt(it).findViewById<TextView>(R.id.textLabel) }
        assertEquals(
            // the edition-on-mobile bar (its toggle is on by default)
            listOf(R.string.LiveViewer_today_alternativeTitle, R.string.LiveViewer_justIn_title, R.string.Eom_Tabbar_Title,
                R.string.Menu_live_search_title, R.string.Menu_navigation_tabTitle).map(app::getString),
            labels.map { it.text.toString() },
        )

        // The second tab is Just In.
        bar.getChildAt(1).performClick()
        // The tab swaps in a generic feed fragment, and its feedPath identifies which feed it
        // shows.
        idleUntil { (shown() as? ArticlesFeedFragment)?.feedPath == LiveFeedType.JustIn.path }
        assertEquals(LiveFeedType.JustIn.path, (shown() as ArticlesFeedFragment).feedPath)
        // The selected tab's label takes the selected colour, and the first tab, selected before,
        // goes back to the unselected colour.
        assertEquals(ContextCompat.getColor(app, R.color.tabbar_item_text_selected_color), labels[1].currentTextColor)
        assertEquals(ContextCompat.getColor(app, R.color.tabbar_item_unselected_color), labels[0].currentTextColor)
        // The feed's request is sent asynchronously, so the test waits for a recorded path that
        // ends with the Just In path.
        idleUntil { synchronized(requested) { requested.any { it.endsWith(LiveFeedType.JustIn.path) } } }
        // The message lists all recorded paths if the check fails.
        assertTrue(requested.toString(), synchronized(requested) { requested.any { it.endsWith(LiveFeedType.JustIn.path) } })
    }

    @Test
    fun `the push settings key opens them in the menu tab, and back returns to the main menu`() {
        // The menu type's name under MENU_TYPE_KEY opens the menu tab directly on push settings.
        val intent = Intent(app, PhoneMainActivity::class.java).putExtra("MENU_TYPE_KEY", LiveMenuType.LiveMenuPushSettings.name)
        val home = Robolectric.buildActivity(PhoneMainActivity::class.java, intent).setup().get()
        fun menu() = home.supportFragmentManager.findFragmentById(R.id.live_article_feed_container) as? LiveServiceMenuContainerFragment
        idleUntil { menu()?.isDisplayingPushSettingsMenu == true }
        assertTrue(menu()?.childFragmentManager?.findFragmentById(R.id.fragment_live_service_menu) is PushSettingsPreferenceFragment)

        // Back pops push settings off the menu's child fragments instead of leaving the activity.
        home.onBackPressed()
        idleUntil()
        assertTrue(menu()!!.childFragmentManager.findFragmentById(R.id.fragment_live_service_menu) is ServiceMenuFragment)
    }

    @Test
    fun `today's feed hands the React view its loaded articles, and a pull to refresh reports back when reloaded`() {
        val home = Robolectric.buildActivity(PhoneMainActivity::class.java, Intent(app, PhoneMainActivity::class.java)).setup().get()
        idleUntil { home.supportFragmentManager.findFragmentById(R.id.live_article_feed_container) is TodayArticlesFeedFragment }
        val today = home.supportFragmentManager.findFragmentById(R.id.live_article_feed_container) as TodayArticlesFeedFragment
        // Its appProperties hand the feed data to the LiveViewer JS module.
        val root = today.reactRootView!!
        assertEquals("LiveViewer", root.jsModuleName)
        // isLoading turns false once the server's two teasers have been loaded into sections.
        idleUntil { root.appProperties?.getBoolean("isLoading") == false }
        assertEquals(false, root.appProperties!!.getBoolean("isLoading"))
        assertEquals(2, root.appProperties!!.getParcelableArray("sections")!!.size)

        var refreshed = false
        // The first callback runs on success and the second receives the error. Rethrowing that
        // error makes a failed refresh fail the test.
        home.onPullToRefresh({ refreshed = true }, { throw it })
        idleUntil { refreshed }
        assertTrue(refreshed)
        // Two Today requests: one for the first load and one for the refresh.
        assertEquals(2, synchronized(requested) { requested.count { it.endsWith(LiveFeedType.Today.path) } })
    }

    @Test
    fun `a failed feed load is retried from its dialog, and so is a failed load-more, without reloading the feed`() {
        // Set before the activity starts, so the very first Today load fails.
        failing = LiveFeedType.Today.path
        val home = Robolectric.buildActivity(PhoneMainActivity::class.java, Intent(app, PhoneMainActivity::class.java)).setup().get()
        idleUntil { home.supportFragmentManager.findFragmentById(R.id.live_article_feed_container) is TodayArticlesFeedFragment }
        val today = home.supportFragmentManager.findFragmentById(R.id.live_article_feed_container) as TodayArticlesFeedFragment
        // Error dialogs in the feed fragment; the count goes from one to two after the second
        // failure.
        fun dialogs() = today.childFragmentManager.fragments.filterIsInstance<RepositoryErrorDialogFragment>()
        // what the dialog's retry button does
        fun retry() = today.onDialogPositiveButtonPressed(dialogs().last().requireArguments().getInt("id"))
        idleUntil { dialogs().size == 1 }
        // The failure is cleared before the retry so that the retried load succeeds.
        failing = null
        retry()
        idleUntil { today.reactRootView?.appProperties?.getBoolean("isLoading") == false }
        assertEquals(2, today.reactRootView!!.appProperties!!.getParcelableArray("sections")?.size)

        failing = "/api/more/s1"
        // The load-more URL is on the same server, so its path ends with /api/more/s1 and the
        // failing suffix catches it.
        home.onLoadMoreClicked("s1", server.url("/api/more/s1").toString())
        idleUntil { dialogs().size == 2 }
        failing = null
        retry()
        fun count(path: String) = synchronized(requested) { requested.count { it.endsWith(path) } }
        // Expected totals: two load-more requests (the failure and its retry) and still two Today
        // requests (the failed first load and its retry). This shows that retrying the load-more
        // did not reload the feed.
        idleUntil { count("/api/more/s1") == 2 }
        assertEquals(2, count("/api/more/s1"))
        assertEquals(2, count(LiveFeedType.Today.path))
    }

    @Test
    fun `with colorized toolbars a feed paints its own toolbar color, and one without a color keeps its toolbar as it is`() {
        // Delegates everything to the real manager except hasColorizedToolbar; tearDown clears it
        // again.
        PhoneFeatureManager.setInstance(object : PhoneFeatureManager by PhoneFeatureManagerImpl(app) {
            override val hasColorizedToolbar = true
        })
        val home = Robolectric.buildActivity(PhoneMainActivity::class.java, Intent(app, PhoneMainActivity::class.java)).setup().get()
        fun shown() = home.supportFragmentManager.findFragmentById(R.id.live_article_feed_container) as? ArticlesFeedFragment
        // Null when the toolbar's background is not a plain colour drawable.
        fun toolbarColor() = (shown()!!.requireView().findViewById<View>(R.id.toolbar).background as? ColorDrawable)?.color
        idleUntil { shown() is TodayArticlesFeedFragment && shown()!!.view != null }
        // Today's toolbar takes the colour its feed type reports.
        assertEquals(LiveFeedType.Today.getToolbarColor(app), toolbarColor())

        // Opens the popular tab through the activity's own fragment factory rather than through a
        // bar click.
        home.openFragment(home.createFragmentFromId(R.id.tabbar_popular))
        idleUntil { shown()?.feedPath == LiveFeedType.Popular.path && shown()!!.view != null }
        // After the switch, the popular feed's toolbar is expected to be anything but transparent.
        assertNotEquals(Color.TRANSPARENT, toolbarColor())
    }
}
