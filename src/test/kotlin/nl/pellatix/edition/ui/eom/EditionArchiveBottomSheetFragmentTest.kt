/*
 * Shows the edition archive bottom sheet over a bare activity, with the archive API served by a
 * local mock server. The test waits until both rows are laid out, then checks their titles in
 * server order, checks the open edition's row, and checks that a click hands the picked edition to
 * the selection callback. It ends by checking the one request path the sheet sent. The init block
 * points the API host at the server and clears the networking and archive singletons, so those
 * objects are rebuilt against that host.
 */
package nl.pellatix.edition.ui.eom

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.OlderDiForTests
import nl.pellatix.edition.domain.eom.MobileEditionInfo
import nl.pellatix.edition.featuretoggle.FeatureToggle
import nl.pellatix.edition.repositories.eom.MobileEditionArchiveRepository
import nl.pellatix.edition.repositories.eom.MobileEditionArchiveRetrofitRepository
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.util.ApiHostRepo
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.interceptors.AuthenticationInterceptor
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import nl.pellatix.edition.viewmodel.eom.EomArchiveViewModel
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EditionArchiveBottomSheetFragmentTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Binding to the loopback address with port 0 lets the system pick any free port.
     */
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }

    /**
     * The host is set before the singletons are cleared, so the clients and repositories built
     * later read the mock server's address.
     */
    init {
        FeatureToggle.init(context)
        ApiHostRepo.create(context).liveFeedBaseHost = server.url("/api/").toString()
        listOf(
            OkHttpClientAuthenticated, AuthenticationInterceptor, SelectivesAccessTokenRepository, AuthenticationRepository,
            MobileEditionArchiveRetrofitRepository, MobileEditionArchiveRepository,
        ).forEach { it.clearInstance() }
        // Registers a factory for the archive view model, so the sheet gets an EomArchiveViewModel
        // when it asks for one.
        OlderDiForTests.register(EomArchiveViewModel::class.java) { EomArchiveViewModel.getInstance(it) }
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * JSON for one edition; the day fills the title, the publication time and the issue date, so
     * info("e-1", "04") has the title "Editie 04".
     */
    private fun info(id: String, day: String) =
        """{"id":"$id","title":"Editie $day","mobileEditionUrl":"eom/content/$id","url":"https://x/$id.json","assetBundleUrl":"https://x/$id.zip","publicationTime":"2024-03-${day}T06:00:00Z","issueDate":"2024-03-$day"}"""

    @Test
    fun `the archive sheet lists the editions and hands on the one picked`() {
        // The server answers the first request with two editions, e-2 first, and the rows keep
        // that order.
        server.enqueue(MockResponse().setBody("[${info("e-2", "05")},${info("e-1", "04")}]"))
        val picked = mutableListOf<MobileEditionInfo>()

        Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
            val sheet = EditionArchiveBottomSheetFragment().apply {
                // Marks e-2 as the open edition, so the first row is the one without an open
                // action.
                arguments = android.os.Bundle().apply { putString("open_edition_id", "e-2") }
                setOnMobileEditionInfoSelected { _, item -> picked += item }
            }
            sheet.show(controller.get().supportFragmentManager, null)
            val list = { sheet.view?.findViewById<RecyclerView>(R.id.recycler) }
            // The adapter count alone is not enough, because getChildAt below needs both rows laid
            // out as child views.
            idleUntil { (list()?.adapter?.itemCount ?: 0) == 2 && list()!!.childCount == 2 }

            val rows = (0 until 2).map { list()!!.getChildAt(it) }
            assertEquals(listOf("Editie 05", "Editie 04"), rows.map { it.findViewById<TextView>(R.id.edition_archive_title).text.toString() })
            // The open edition offers no "open" action of its own
            assertEquals(View.GONE, rows[0].findViewById<View>(R.id.edition_archive_open).visibility)

            // A click on the second row passes edition e-1 to the callback set above.
            rows[1].findViewById<View>(R.id.edition_archive_item).performClick()
            assertEquals(listOf("e-1"), picked.map { it.id })
            // The sheet's request has the platform and application mode in its query string.
            assertEquals("/api/eom/content/archive?platformIdentifier=Android&applicationMode=release", server.takeRequest().path)
        }
    }
}
