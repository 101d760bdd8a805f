/*
 * Shows the slim edition fragment in a bare activity and serves every request from a local mock
 * server with one fixed edition JSON. The test then waits until the titles of both sections and
 * their teasers appear among the fragment's texts. The init block points the live feed host at the
 * server and clears the networking and edition singletons, so they are rebuilt against it. The
 * dispatcher records each request path, and the test checks afterwards that the edition content
 * endpoint was hit.
 */
package nl.pellatix.edition.ui.eom

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import java.util.Collections
import nl.pellatix.edition.OlderDiForTests
import nl.pellatix.edition.featuretoggle.FeatureToggle
import nl.pellatix.edition.repositories.eom.MobileEditionRepository
import nl.pellatix.edition.repositories.eom.MobileEditionRetrofitRepository
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.util.ApiHostRepo
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.interceptors.AuthenticationInterceptor
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import nl.pellatix.edition.viewmodel.eom.EomViewModel
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The phone's daily edition (EOM) as the older home screen's edition tab shows it, from the mobile-edition API on a local server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class SlimEditionFragmentTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The dispatcher adds to this list on the server's thread while the test reads it on the main
     * thread, so the list is synchronized.
     */
    private val requested = Collections.synchronizedList(mutableListOf<String>())
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // Every path gets the same edition body, whatever the fragment asks for, and the path
            // is recorded.
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(EDITION).also { requested += request.path!! }
        }
        start(java.net.InetAddress.getByName("127.0.0.1"), 0)
    }

    init {
        FeatureToggle.init(context)
        ApiHostRepo.create(context).liveFeedBaseHost = server.url("/api/").toString()
        // Cleared after the host is set, so the retrofit clients and repositories built next use
        // the mock server's URL.
        listOf(
            OkHttpClientAuthenticated, AuthenticationInterceptor, SelectivesAccessTokenRepository, AuthenticationRepository,
            MobileEditionRetrofitRepository, MobileEditionRepository,
        ).forEach { it.clearInstance() }
        OlderDiForTests.registerAnalytics()
        // Registers a factory for the edition view model that the fragment asks for.
        OlderDiForTests.register(EomViewModel::class.java) { EomViewModel.getInstance(it) }
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Collects every TextView's text, depth first in child order; views that are neither TextViews
     * nor groups add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theEditionTabShowsTheEditionsSectionsWithTheirTeasers() {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
            // as PhoneMainActivity opens its edition tab
            val fragment = SlimEditionFragment().apply { arguments = SlimEditionFragment.createInstanceArgs() }
            // commitNow attaches the fragment at once, so requireView works on the next line.
            controller.get().supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
            // "Ajax wint" is the last teaser title in EDITION, so once it shows, the rest of the
            // edition has been rendered too.
            idleUntil { texts(fragment.requireView()).contains("Ajax wint") }
            val shown = texts(fragment.requireView())
            // The message lists all the texts shown, so a failure shows what was rendered instead.
            assertTrue(shown.toString(), shown.containsAll(listOf("Voorpagina", "Kabinet valt", "Sport", "Ajax wint")))
            // Any request path under /api/eom/content counts, whatever its query string.
            assertTrue(requested.toString(), requested.any { it.startsWith("/api/eom/content") })
        }
    }

    private companion object {
        /**
         * A teaser whose flexbox holds a text block with the title and a spacer; its article id
         * also forms the article URL.
         */
        fun teaser(id: String, title: String) =
            """{"articleId":"$id","articleRef":{"url":"https://x/$id"},"flexbox":{"layout":{},"contents":[{"type":"text","text":"$title","textStyle":{"color":"#cc0000","alignX":"center","alignY":"top"},"constraints":{}},
                {"type":"spacer","spacerStyle":{"height":1,"width":40,"color":"#cccccc"},"constraints":{}}]}}"""

        /**
         * A section with its colors and exactly one teaser.
         */
        fun section(title: String, teaser: String) =
            """{"title":"$title","titleColor":"#000000","indicatorColor":"#cccccc","indicatorActiveColor":"#cc0000","teasers":[$teaser]}"""

        /**
         * Two sections, Voorpagina with "Kabinet valt" and Sport with "Ajax wint".
         */
        val EDITION = """{"root":"https://x/","version":3,"id":"e-1","editionName":"Ochtend","editionDate":"2024-03-05","editionDescription":"De editie",
            "sections":[${section("Voorpagina", teaser("a-1", "Kabinet valt"))},${section("Sport", teaser("a-2", "Ajax wint"))}]}"""
    }
}
