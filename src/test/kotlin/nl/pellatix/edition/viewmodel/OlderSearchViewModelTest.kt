/*
 * Drives the older SearchViewModel against a local MockWebServer that answers for the live feed
 * host. setUp points ApiHostRepo's live feed host at the server, clears the native-search toggle
 * and clears the cached HTTP and search singletons, so they are built again against this server;
 * tearDown stops the server and clears them once more. Each test enqueues answers, starts
 * searches, then lets the main looper's clock run through settle until the view state shows the
 * expected outcome.
 */
package nl.pellatix.edition.viewmodel

import android.os.Looper
import java.net.InetAddress
import java.time.Duration
import java.util.concurrent.TimeUnit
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
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The React Native search tab's view model (the older search): a query goes to the live feed
 * host's search endpoint after a 300 ms pause, and a newer query cancels an older one.
 */
@RunWith(RobolectricTestRunner::class)
class OlderSearchViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // Port 0 lets the system choose a free port; server.url then carries that port, so the
        // host written next matches the running server.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        ApiHostRepo.create(context).liveFeedBaseHost = server.url("/live/").toString()
        FeatureToggle.init(context)
        // Another test class turns this toggle on, so it is cleared here to keep that state from
        // carrying over.
        FeatureToggle.getInstance().clearFeatureToggle("use-native-search")
        // These singletons can hold instances built in an earlier test against another server;
        // clearing them makes the next getInstance build fresh ones.
        listOf(OkHttpClientAuthenticated, AuthenticationInterceptor, SelectivesAccessTokenRepository, AuthenticationRepository, ArticleSearchRepository)
            .forEach { it.clearInstance() }
    }

    @After
    fun tearDown() {
        server.shutdown()
        listOf(OkHttpClientAuthenticated, AuthenticationInterceptor, SelectivesAccessTokenRepository, AuthenticationRepository, ArticleSearchRepository)
            .forEach { it.clearInstance() }
    }

    /** The search waits 300 ms on the main thread: the test clock moves on while it waits. */
    private fun settle(done: () -> Boolean) = idleUntil {
        // Each round moves the main looper's clock on by 100 ms, so the 300 ms pause passes within
        // a few rounds before the check is met.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }

    @Test
    fun `only the last of two quick queries is searched, and its answer becomes the view state`() {
        server.enqueue(MockResponse().setBody("""{"query":"klimaat","results":[{"id":"a1"},{"id":"a2"}]}"""))
        val viewModel = SearchViewModel.getInstance(context)

        // The second query arrives within the 300 ms pause, so only "klimaat" is expected at the
        // server.
        viewModel.startSearch("kli")
        viewModel.startSearch("klimaat")
        settle { (viewModel.viewState.lastResult() as? Map<*, *>)?.get("query") == "klimaat" }

        // The query is appended to the /live/ base from setUp, with page=1 and count=50 as fixed
        // paging.
        assertEquals("/live/search?query=klimaat&page=1&count=50", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
        assertEquals(2, ((viewModel.viewState.lastResult() as Map<*, *>)["results"] as List<*>).size)
        // No request within one second shows that the cancelled "kli" search was never sent.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS))
    }

    @Test
    fun `a failed search is an error that repeating the last search retries`() {
        // MockWebServer answers in enqueue order: the first request gets the 500, the retry gets
        // the JSON body.
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setBody("""{"query":"weer","results":[]}"""))
        val viewModel = SearchViewModel.getInstance(context)

        viewModel.startSearch("weer")
        // transform hands the value and the error to the lambda; returning the error makes the
        // check pass once the view state holds a failure.
        settle { viewModel.viewState.rawValue()?.transform { _, error -> error } != null }

        viewModel.repeatLastSearch()
        settle { (viewModel.viewState.lastResult() as? Map<*, *>)?.get("query") == "weer" }
        // Two requests: the failed search and its retry.
        assertEquals(2, server.requestCount)
    }
}
