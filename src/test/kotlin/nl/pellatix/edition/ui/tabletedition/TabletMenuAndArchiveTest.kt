/*
 * Drives the tablet service menu and the native edition archive under a landscape tablet
 * configuration, and checks the intents they start. Singletons are reset before and after each
 * test so instances built for one test cannot leak into the next. The archive test also points the
 * API host at a local MockWebServer and clears the HTTP and archive singletons so they are rebuilt
 * against it. Rows load asynchronously, so idleUntil waits until a row with the wanted text is
 * laid out. Rows are then found by searching each attached RecyclerView child for a TextView with
 * exactly that text.
 */
package nl.pellatix.edition.ui.tabletedition

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.AndroidResourceProvider
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.repositories.eom.MobileEditionArchiveRepository
import nl.pellatix.edition.repositories.eom.MobileEditionArchiveRetrofitRepository
import nl.pellatix.edition.repositories.servicemenu.ServiceMenuRepository
import nl.pellatix.edition.ui.TabletIntermediateLoadActivity
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.util.ApiHostRepo
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.interceptors.AuthenticationInterceptor
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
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
import org.robolectric.annotation.Config

/**
 * The tablet's service menu and native edition archive (older), over the edition viewer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
class TabletMenuAndArchiveTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Runs both before and after each test, so a test starts clean even if an earlier test class
     * left singletons behind.
     */
    @Before
    @After
    fun forgetAppFeature() {
        AndroidResourceProvider.clearInstance()
        // AppFeatureProvider is reset by reflection: its static instance field is made accessible
        // and set to null, with null as the receiver because the field is static.
        AppFeatureProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        listOf(ServiceMenuRepository, AuthorizationRepository, SelectivesAccessTokenRepository, AuthenticationRepository).forEach { it.clearInstance() }
    }

    /**
     * A depth-first search that returns the first TextView whose text matches exactly, or null
     * when none does.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /**
     * Only children attached to the RecyclerView are searched, so a row scrolled out of view is
     * not found.
     */
    private fun RecyclerView.rowWithText(text: String): View? =
        (0 until childCount).map { getChildAt(it) }.firstOrNull { it.withText(text) != null }

    @Test
    fun `the tablet menu lists its rows, and its archive row opens the native archive of the open edition`() {
        // "e-1" is passed as the edition that is open. use closes the controller when the block
        // ends.
        Robolectric.buildActivity(EditionServiceMenuActivity::class.java, EditionServiceMenuActivity.getIntent(context, "e-1")).setup().use { controller ->
            val activity = controller.get()
            // A lambda, so each call looks the list up again. It may not exist until the menu has
            // loaded, which is why idleUntil uses the null-safe call.
            val list = { activity.findViewById<RecyclerView>(R.id.serviceMenuRecyclerView) }
            idleUntil { list()?.rowWithText("Archief") != null }
            assertTrue(list().rowWithText("Pushmeldingen") != null)

            // The Archief row must start the native archive and pass the open edition id under the
            // extra key checked below.
            list().rowWithText("Archief")!!.performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(EditionArchiveActivityNative::class.java.name, started.component!!.className)
            assertEquals("e-1", started.getStringExtra("PARAM_CURRENTLY_OPENED_EDITION_ID"))
        }
    }

    @Test
    fun `the archive lists the editions, and the one picked is loaded in place of the archive`() {
        // Binds to loopback on port 0, which lets the system pick a free port.
        val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
        try {
            // The archive request is sent to the mock because the live feed host now points at it.
            ApiHostRepo.create(context).liveFeedBaseHost = server.url("/api/").toString()
            // Cleared after the host change so the client, interceptor and repositories are
            // rebuilt with the new base url on first use.
            listOf(OkHttpClientAuthenticated, AuthenticationInterceptor, MobileEditionArchiveRetrofitRepository, MobileEditionArchiveRepository)
                .forEach { it.clearInstance() }
            // Builds one archive entry as JSON. The id fills the urls and the day fills the title
            // and both dates, so "04" gives the title "Editie 04".
            fun info(id: String, day: String) =
                """{"id":"$id","title":"Editie $day","mobileEditionUrl":"eom/content/$id","url":"https://x/$id.json","assetBundleUrl":"https://x/$id.zip","publicationTime":"2024-03-${day}T06:00:00Z","issueDate":"2024-03-$day"}"""
            // A single queued response with two editions, newer first. A second request would find
            // no queued response.
            server.enqueue(MockResponse().setBody("[${info("e-2", "05")},${info("e-1", "04")}]"))

            // "e-2" is passed as the open edition, while the test picks e-1.
            Robolectric.buildActivity(EditionArchiveActivityNative::class.java, EditionArchiveActivityNative.createIntent(context, "e-2")).setup().use { controller ->
                val activity = controller.get()
                val list = { activity.findViewById<RecyclerView>(R.id.recycler) }
                idleUntil { list()?.rowWithText("Editie 04") != null }
                assertTrue(list().rowWithText("Editie 05") != null)

                // The click goes to the item view inside the row, not to the row itself.
                list().rowWithText("Editie 04")!!.findViewById<View>(R.id.edition_archive_item).performClick()
                val started: Intent = shadowOf(activity).nextStartedActivity
                assertEquals(TabletIntermediateLoadActivity::class.java.name, started.component!!.className)
                assertEquals("e-1", started.getStringExtra("EDITION_ID_KEY"))
                // Picking an edition replaces the archive, so the archive finishes as it starts
                // the loader for e-1.
                assertTrue(activity.isFinishing)
            }
        } finally {
            // The server is shut down in finally so a failed assertion does not leave it bound.
            server.shutdown()
        }
    }
}
