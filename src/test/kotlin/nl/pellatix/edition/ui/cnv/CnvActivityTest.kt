/*
 * Tests the paper page viewer against a mock server on loopback. open() builds the screen from a
 * CnvInfo whose url points at the server, and page() makes the JSON for one page whose file name
 * is a server url. One test serves a two-page paper, checks the pager and jumps to a page picked
 * from the overview. The other makes every queued response drop the connection and expects the
 * error fragment over the pager. Teardown stops the server and resets the device-type singletons.
 */
package nl.pellatix.edition.ui.cnv

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import be.pellatix.android.news.mobilepa.R
import java.net.InetAddress
import nl.pellatix.edition.AndroidResourceProvider
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.OlderDiForTests
import nl.pellatix.edition.domain.eom.CnvInfo
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.viewmodel.cnv.CnvViewModel
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CnvActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        OlderDiForTests.registerAnalytics()
        OlderDiForTests.register(CnvViewModel::class.java) { CnvViewModel.getInstance(it) }
    }

    @After
    fun tearDown() {
        server.shutdown()
        AndroidResourceProvider.clearInstance()
        // The provider has no clearInstance here, so its static instance field is nulled by
        // reflection.
        AppFeatureProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun open(): CnvActivity {
        // Only the id, date and url are set by name; the url is the one the screen must request.
        val info = CnvInfo(true, "", "", "", cnvId = "cnv-1", cnvDate = "20231114", cnvUrl = server.url("/cnv/1.json").toString())
        // The two strings are the title and date texts passed to the intent.
        val intent = CnvActivity.createIntent(context, "De Krant", "14 november", info)
        return Robolectric.buildActivity(CnvActivity::class.java, intent).setup().get()
    }

    /**
     * Width 1.0 and height 1.44 give the page's aspect ratio; id and nr both equal the page
     * number.
     */
    private fun page(nr: Int) =
        """{"fileName":"${server.url("/p$nr.pdf")}","articles":[],"id":$nr,"nr":$nr,"section":"Voorpagina","width":1.0,"height":1.44}"""

    @Test
    fun `the paper's pages come in a pager, and a page picked from the overview is shown with its number`() {
        // One paper JSON holding pages 1 and 2; pubDate is in epoch milliseconds.
        server.enqueue(MockResponse().setBody("""{"id":1,"pubName":"De Krant","pubDate":1700000000000,"pages":[${page(1)},${page(2)}]}"""))
        val activity = open()
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager2_cnvActivity_pages)
        // The adapter is set only after the paper has loaded, so the test waits for it.
        idleUntil { pager.adapter != null }

        // A request line reads "GET /cnv/1.json HTTP/1.1"; cutting at the last space drops the
        // protocol and leaves the method and path.
        assertEquals("GET /cnv/1.json", server.takeRequest().requestLine.substringBeforeLast(" "))
        assertEquals(2, pager.adapter!!.itemCount)
        // Page numbers start at 1 and pager positions at 0, so page 2 is item 1, and the counter
        // reads "2 / 2".
        activity.onItemClicked(2)
        idleUntil { pager.currentItem == 1 }
        assertEquals("2 / 2", activity.findViewById<TextView>(R.id.textView_cnvActivity_pageCounter).text.toString())
    }

    @Test
    fun `a broken connection shows the error page over the pager`() {
        // Each queued response drops the connection at once; two are queued, so up to two requests
        // fail.
        repeat(2) { server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)) }
        val activity = open()
        val errors = activity.findViewById<FrameLayout>(R.id.frameLayout_cnvActivity_errorFragmentContainer)
        // The container must be visible and hold an error fragment; the check is made five times
        // in a row.
        repeat(5) { idleUntil { errors.visibility == View.VISIBLE && activity.supportFragmentManager.fragments.any { it is CnvPageErrorFragment } } }

        val error = activity.supportFragmentManager.fragments.filterIsInstance<CnvPageErrorFragment>().single()
        // The error fragment is passed the default error title in its arguments.
        assertEquals(context.getString(R.string.Default_error_title), error.requireArguments().getString("KEY_ERROR_TITLE_STRING"))
    }
}
