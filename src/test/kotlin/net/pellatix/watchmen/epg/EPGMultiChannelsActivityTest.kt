/*
 * Launches EPGMultiChannelsActivity in each orientation against a mock BFF that serves the EpgJson
 * day for any /bff/broadcasts path and 404 for anything else, and reads back the titles each
 * channel row shows. setUp clears the Dependencies singleton and deletes epg.db before
 * TVGuide.init, so each test reads this server and no cache from an earlier test. tearDown takes
 * the activity through pause, stop and destroy before the server shuts down.
 */
package net.pellatix.watchmen.epg

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import net.pellatix.watchmen.epg.adapter.MultiChannelsBroadcastsAdapter
import net.pellatix.watchmen.epg.adapter.viewholder.ChannelViewHolder
import net.pellatix.watchmen.epg.entity.Orientation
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class EPGMultiChannelsActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * The same Calendar feeds the served JSON, so broadcast times are relative to the day the
     * activity loads.
     */
    private val today = Calendar.getInstance().day
    private var controller: ActivityController<EPGMultiChannelsActivity>? = null

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path!!.startsWith("/bff/broadcasts")) MockResponse().setBody(EpgJson.broadcasts(today))
                else MockResponse().setResponseCode(404)
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        // Robolectric creates no content providers, so Coil's provider is set up here by hand.
        Robolectric.setupContentProvider(coil.util.CoilContentProvider::class.java)
        // Both resets must come before TVGuide.init so the new configuration is the one the
        // activity uses.
        Dependencies.instance = null
        context.deleteDatabase("epg.db")
        TVGuide.init(context, TVGuide.Configuration().apply { apiKey = "key"; baseUrl = server.url("/bff/").toString() })
    }

    @After
    fun tearDown() {
        // Null-safe, so a test that failed before launch still shuts the server down.
        controller?.pause()?.stop()?.destroy()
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

    private fun launch(orientation: Orientation): EPGMultiChannelsActivity {
        val intent = Intent(context, EPGMultiChannelsActivity::class.java).putExtra("ORIENTATION_EXTRA", orientation)
        return Robolectric.buildActivity(EPGMultiChannelsActivity::class.java, intent).setup().also { controller = it }.get()
    }

    /** The titles each channel row shows, in row order; filler slots of the time axis show as "". */
    private fun EPGMultiChannelsActivity.rows(): List<List<String>> {
        val channels = findViewById<RecyclerView>(R.id.rvChannels)
        // A fixed 1080x1920 measure and layout makes the RecyclerView bind its visible rows, so
        // there are child view holders to read.
        channels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        channels.layout(0, 0, 1080, 1920)
        return (0 until channels.childCount).map { i ->
            val row = channels.getChildViewHolder(channels.getChildAt(i)) as ChannelViewHolder
            (row.recyclerView.adapter as MultiChannelsBroadcastsAdapter).broadcasts.map { it.title }
        }
    }

    @Test
    fun gridShowsEveryChannelAndFiltersByTimeAndType() {
        val activity = launch(Orientation.VERTICAL)
        assertEquals(View.GONE, activity.findViewById<Button>(R.id.btNow).visibility)
        // the whole day holds the evening broadcasts of both channels, in channel order
        activity.findViewById<RadioGroup>(R.id.rgTimeSelector).check(R.id.rbAll)
        // c1 is expected first because of its order field of 1, although the JSON lists c2 first.
        awaitUntil { activity.rows() == listOf(listOf("Programma c1-1", "Programma c1-2"), listOf("Programma c2-1", "Programma c2-2")) }

        // c1-2 and c2-2 are the movie broadcasts, so the movie filter leaves one per row.
        activity.findViewById<RadioButton>(R.id.btMovies).performClick()
        awaitUntil { activity.rows() == listOf(listOf("Programma c1-2"), listOf("Programma c2-2")) }
        // a second tap on the checked type clears the filter
        activity.findViewById<RadioButton>(R.id.btMovies).performClick()
        // Both rows back at two broadcasts shows the filter was cleared.
        awaitUntil { activity.rows().all { it.size == 2 } }
        assertTrue(!activity.findViewById<RadioButton>(R.id.btMovies).isChecked)
    }

    @Test
    fun horizontalGridPadsEveryRowToTheWholeDay() {
        val activity = launch(Orientation.HORIZONTAL)
        // The horizontal layout hides the time selector and pads each row over the day instead.
        assertEquals(View.GONE, activity.findViewById<RadioGroup>(R.id.rgTimeSelector).visibility)
        // 06:00 until the first broadcast at 20:00, the two broadcasts, then until 06:00 the next day
        awaitUntil { activity.rows() == List(2) { i -> listOf("", "Programma c${i + 1}-1", "Programma c${i + 1}-2", "") } }
        // Pressing now must still leave both channel rows.
        activity.findViewById<Button>(R.id.btNow).performClick()
        assertEquals(2, activity.rows().size)
    }
}
