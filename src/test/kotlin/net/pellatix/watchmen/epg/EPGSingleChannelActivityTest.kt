/*
 * Exercises EPGSingleChannelActivity and the EPGDetailsFragment sheet against a mock BFF that
 * answers the day's broadcasts, one episode and one movie by path prefix. setUp clears
 * Dependencies and epg.db before TVGuide.init, so each test loads from this server. launch records
 * the controller so tearDown can destroy the activity and any sheet it shows. The tests wait on
 * the main looper for data, lay out RecyclerViews at a fixed size so rows bind, and read texts
 * recursively from the bound rows.
 */
package net.pellatix.watchmen.epg

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import java.util.Calendar
import net.pellatix.watchmen.epg.details.EPGDetailsFragment
import net.pellatix.watchmen.epg.entity.Broadcast
import net.pellatix.watchmen.epg.entity.LSE
import net.pellatix.watchmen.epg.extension.day
import net.pellatix.watchmen.epg.internal.Dependencies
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
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EPGSingleChannelActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val today = Calendar.getInstance().day

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            // Any path outside these three prefixes answers 404.
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path!!.startsWith("/bff/broadcasts") -> MockResponse().setBody(EpgJson.broadcasts(today))
                request.path!!.startsWith("/bff/episode-broadcasts/") -> MockResponse().setBody(EpgJson.EPISODE)
                request.path!!.startsWith("/bff/movie-broadcasts/") -> MockResponse().setBody(EpgJson.MOVIE)
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        // the platform starts Coil's provider with the app; Robolectric leaves it to the test
        Robolectric.setupContentProvider(coil.util.CoilContentProvider::class.java)
        // Cleared before init so the guide reads this server rather than dependencies or a
        // database left by an earlier test.
        Dependencies.instance = null
        context.deleteDatabase("epg.db")
        TVGuide.init(context, TVGuide.Configuration().apply { apiKey = "key"; baseUrl = server.url("/bff/").toString() })
    }

    private var controller: ActivityController<EPGSingleChannelActivity>? = null

    @After
    fun tearDown() {
        // Null-safe, so a test that failed before launch still shuts the server down.
        controller?.pause()?.stop()?.destroy() // no sheet of this test outlives it
        server.shutdown()
    }

    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /**
     * A fixed measure and layout makes a RecyclerView bind its visible rows before their views are
     * read.
     */
    private fun View.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /**
     * The intent covers today up to the same time tomorrow. today is cloned before add so the
     * shared field keeps its value.
     */
    private fun launch() = Robolectric.buildActivity(
        EPGSingleChannelActivity::class.java,
        EPGSingleChannelActivity.getIntent(context, today, (today.clone() as Calendar).apply { add(Calendar.DATE, 1) })
    ).setup().also { controller = it }.get()

    @Test
    fun guideShowsTheChannelTabsAndTheBroadcastsOfTheDay() {
        val activity = launch()
        val tabs = activity.findViewById<TabLayout>(R.id.tlChannels)!!
        // Two tabs, one for each channel of the served JSON, means the broadcasts have loaded.
        awaitUntil { tabs.tabCount == 2 }

        // The guide fragment is found by its tag, and the cast fails the test if something else
        // holds that tag.
        val guide = activity.supportFragmentManager.findFragmentByTag("EPG_FRAGMENT_TAG") as EPGSingleChannelFragment
        assertEquals("c1", guide.getChannel("c1")!!.uuid)
        // Each tab page is a ChannelFragment child, and the one for c1 has that channel's
        // broadcast list as its root view.
        val page = guide.childFragmentManager.fragments.filterIsInstance<EPGSingleChannelFragment.ChannelFragment>().first { it.channelUuid == "c1" }
        val broadcasts = page.requireView() as RecyclerView
        awaitUntil { broadcasts.adapter!!.itemCount == 2 }
        broadcasts.layOut()
        // findViewHolderForAdapterPosition finds only bound holders, hence the layout pass before
        // it.
        val first = broadcasts.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Programma c1-1", first.findViewById<TextView>(R.id.tvTitle)!!.text.toString())

    }

    @Test
    fun broadcastDetailsShowTheEpisodeAndOpenItsWatchLink() {
        val activity = launch()
        val guide = activity.supportFragmentManager.findFragmentByTag("EPG_FRAGMENT_TAG") as EPGSingleChannelFragment
        awaitUntil { guide.getChannel("c1") != null }
        // Reads c1's broadcasts by observing the repository's LiveData until a Success arrives,
        // then takes the first one, the 20:00 episode.
        val broadcast = Dependencies.getInstance(context).repository
            .getBroadcasts("c1", today, (today.clone() as Calendar).apply { add(Calendar.DATE, 1) })
            .let { live -> var value: List<Broadcast>? = null; live.observeForever { (it as? LSE.Success)?.let { s -> value = s.body } }; awaitUntil { value != null }; value!!.first() }
        val details = EPGDetailsFragment.newInstance(broadcast)!!
        details.show(activity.supportFragmentManager, "EPGDetailsFragment")
        // The toolbar shows the EPISODE JSON title once the episode-broadcasts response has
        // loaded, which is what the wait checks.
        awaitUntil { details.view?.findViewById<Toolbar>(R.id.toolbar)?.title == "Aflevering" }

        val info = details.requireView().findViewById<RecyclerView>(R.id.rvContentInfo)!!
        info.layOut()
        val rows = (0 until info.childCount).map { info.getChildAt(it) }
        // The EPISODE JSON has seasonOrder 2 and order 3, which the sheet is expected to show as
        // this line. The message lists every text found, so a failure shows what was rendered.
        assertTrue(rows.flatMap { it.textViews() }.toString(), rows.any { "Seizoen 2, aflevering 3" in it.textViews() })
        // Clicking the row with the video-on-demand link title is expected to start an ACTION_VIEW
        // activity for that link's url.
        rows.first { "Terugkijken" in it.textViews() }.performClick()
        val opened = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://vod.example/e1", opened.dataString)
    }

    @Test
    fun movieSheetShowsItsCastAndRatingsAndALinkNoAppOpensGivesAToast() {
        val activity = launch()
        // This overload takes a playable type and uuid instead of a Broadcast. The toolbar shows
        // the MOVIE title once the movie-broadcasts response loads.
        val details = EPGDetailsFragment.newInstance(Broadcast.PlayableType.MOVIE, "c1-2")!!
        details.show(activity.supportFragmentManager, "EPGDetailsFragment")
        awaitUntil { details.view?.findViewById<Toolbar>(R.id.toolbar)?.title == "Film" }

        val info = details.requireView().findViewById<RecyclerView>(R.id.rvContentInfo)!!
        info.layOut()
        val texts = (0 until info.childCount).flatMap { info.getChildAt(it).textViews() }
        assertTrue(texts.toString(), texts.containsAll(listOf("A. Regisseur", "Beoordelingen", "Bekijk de film")))
        // With checkActivities(true), starting an activity that nothing resolves throws, so the
        // click below takes the path that shows the error toast.
        shadowOf(context as android.app.Application).checkActivities(true)
        (0 until info.childCount).map { info.getChildAt(it) }.first { "Bekijk de film" in it.textViews() }.performClick()
        assertEquals("De link kon niet worden geopend", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    /**
     * Collects TextView texts depth-first, so a row with nested layouts is searched as a whole.
     */
    private fun View.textViews(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).textViews() }
        else -> emptyList()
    }

}
