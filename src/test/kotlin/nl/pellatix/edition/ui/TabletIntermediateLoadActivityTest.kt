package nl.pellatix.edition.ui

import android.content.Intent
import android.app.AlertDialog
import nl.pellatix.edition.domain.editionviewer.EditionWithCurrentPage
import nl.pellatix.edition.repositories.TabletEditionArchiveRepository
import nl.pellatix.edition.repositories.edition.CachingTabletEditionRepository
import nl.pellatix.edition.ui.tabletedition.EditionViewerActivity
import nl.pellatix.edition.util.ApiHostRepo
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.interceptors.AuthenticationInterceptor
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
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
import org.robolectric.Shadows.shadowOf

/**
 * The tablet edition load (older): the archive and the picked edition from the edition server, then the viewer.
 */
@RunWith(RobolectricTestRunner::class)
class TabletIntermediateLoadActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private var archiveCode = 200
    private val paths = mutableListOf<String>()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                synchronized(paths) { paths += request.path!! }
                return when (request.path) {
                    "/edition/archive-v1.json" -> MockResponse().setResponseCode(archiveCode).setBody(archive())
                    "/e-1.json" -> MockResponse().setBody("""{"_id":"e-1","sections":[],"compositeProductions":[],"issueDate":1709524800000}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        ApiHostRepo.create(context).editionContentHost = server.url("/edition/").toString()
        listOf(OkHttpClientAuthenticated, AuthenticationInterceptor, SelectivesAccessTokenRepository, AuthenticationRepository, TabletEditionArchiveRepository, CachingTabletEditionRepository)
            .forEach { it.clearInstance() }
    }

    @After
    fun tearDown() = server.shutdown()

    private fun archive() = listOf("e-2" to "05", "e-1" to "04").joinToString(",", "[", "]") { (id, day) ->
        """{"id":"$id","title":"Editie $day","url":"${server.url("/$id.json")}","assetBundleUrl":"${server.url("/$id.zip")}",
            "publicationTime":"2024-03-${day}T04:00:00Z","storagePath":"2024/03/$day","issueDate":"2024-03-$day"}"""
    }

    @Test
    fun `the edition asked for is loaded from the server and opened in the viewer`() {
        Robolectric.buildActivity(TabletIntermediateLoadActivity::class.java, TabletIntermediateLoadActivity.createIntent(context, "e-1")).setup().use { controller ->
            val activity = shadowOf(controller.get())
            var started: Intent? = null
            idleUntil { started = started ?: activity.nextStartedActivity; started != null }

            assertEquals(EditionViewerActivity::class.java.name, started!!.component!!.className)
            val opened = started!!.getParcelableExtra<EditionWithCurrentPage>("EDITION_WITH_CURRENT_PAGE_KEY")!!
            assertEquals("e-1", opened.editionArchiveItem.id)
            assertEquals(0, opened.activePage)
            assertTrue(synchronized(paths) { paths.containsAll(listOf("/edition/archive-v1.json", "/e-1.json")) })
        }
    }

    @Test
    fun `a failed archive shows the error, and cancelling it closes the load`() {
        archiveCode = 500
        Robolectric.buildActivity(TabletIntermediateLoadActivity::class.java, TabletIntermediateLoadActivity.createIntent(context, "e-1")).setup().use { controller ->
            val activity = controller.get()
            idleUntil { activity.supportFragmentManager.fragments.isNotEmpty() }
            val dialog = (activity.supportFragmentManager.fragments.single() as RepositoryErrorDialogFragment).dialog as AlertDialog
            assertTrue(dialog.isShowing)

            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
            idleUntil { activity.isFinishing }
            assertTrue(activity.isFinishing)
            assertEquals(null, shadowOf(activity).nextStartedActivity)
        }
    }
}
