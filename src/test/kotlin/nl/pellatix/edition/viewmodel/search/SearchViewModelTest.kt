/*
 * Drives the native SearchViewModel against a local MockWebServer at the native live feed host
 * under /native/. setUp turns the use-native-search toggle on and clears the HTTP and search
 * singletons so they are built against this server; tearDown clears the toggle again. The test
 * submits one query with hits and one without, waiting each time for the binding model to settle
 * before checking results and the no-results flag.
 */
package nl.pellatix.edition.viewmodel.search

import java.net.InetAddress
import nl.pellatix.edition.featuretoggle.FeatureToggle
import nl.pellatix.edition.repositories.ArticleSearchRepository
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // This sets the native base host, not the live feed host used by the older search.
        ApiHostRepo.create(context).liveFeedNativeBaseHost = server.url("/native/").toString()
        FeatureToggle.init(context)
        FeatureToggle.getInstance().setFeatureEnabled("use-native-search", true)
        listOf(OkHttpClientAuthenticated, AuthenticationInterceptor, SelectivesAccessTokenRepository, AuthenticationRepository, ArticleSearchRepository)
            .forEach { it.clearInstance() }
    }

    @After
    fun tearDown() {
        server.shutdown()
        // Clearing the toggle keeps it from staying on for other test classes that share the
        // stored toggles.
        FeatureToggle.getInstance().clearFeatureToggle("use-native-search")
    }

    /**
     * A minimal result body: a flexbox with an empty layout and no contents, enough to count as
     * one hit.
     */
    private val teaser = """{"flexbox":{"layout":{},"contents":[]}}"""

    @Test
    fun `a search shows its hits, and a search without hits says so`() {
        // MockWebServer answers in order: the first submit gets two hits, the second gets none.
        server.enqueue(MockResponse().setBody("""{"query":"klimaat","nrOfHits":2,"results":[$teaser,$teaser]}"""))
        server.enqueue(MockResponse().setBody("""{"query":"xyz","nrOfHits":0,"results":[]}"""))
        val viewModel = SearchViewModel.getInstance(context)

        viewModel.onSearchQuerySubmit(context, "klimaat")
        // Waits until a value is present and the progress indicator is gone, so the value is the
        // finished search.
        idleUntil { viewModel.bindingModel.value != null && !viewModel.bindingModel.showProgress }

        // takeRequest without a timeout blocks until the request arrives; page=1 and count=50 are
        // part of the expected path.
        assertEquals("/native/search?query=klimaat&page=1&count=50", server.takeRequest().path)
        assertEquals(2, viewModel.bindingModel.value!!.results!!.size)
        assertFalse(viewModel.bindingModel.noResults)

        viewModel.onSearchQuerySubmit(context, "xyz")
        // The second query replaces the first; its empty results set noResults to true.
        idleUntil { viewModel.bindingModel.noResults }
        assertTrue(viewModel.bindingModel.noResults)
    }
}
