/*
 * Checks the bookmark update and read use cases against a local mock server with real network,
 * repository and auth objects. Logged out, an update returns LoginRequired without any request.
 * Logged in, the saved ids are fetched, a removal is sent as an authorised DELETE and is reflected
 * in the repository. A refused change throws and does not alter the state. Responses are queued on
 * the server in the order the calls are made, so the steps must stay in that order.
 */
package nl.pellatix.edition.bookmark.domain

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.bookmark.data.BookmarkRepositoryImpl
import nl.pellatix.edition.bookmark.di.BookmarkModule
import nl.pellatix.edition.bookmark.domain.model.Bookmark
import nl.pellatix.edition.identity.data.AuthRepositoryImpl
import nl.pellatix.edition.identity.domain.utils.AuthenticationFlowHelper
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import nl.pellatix.network.di.NetworkModule
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Bookmarking: a logged-in user's change goes to the backend and into the session's state; logged out, nothing is sent.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateBookmarkTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Started at construction, so its URL is available when the host is set.
     */
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun bookmarksOfALoggedInUserGoToTheBackendAndLoggedOutNothingIsSent() = runBlocking {
        // Clears the login singletons so the first update runs logged out.
        listOf(AuthorizationRepository, AuthenticationRepository, SelectivesAccessTokenRepository).forEach { it.clearInstance() }
        val network = NetworkModule()
        // Points the app host at /app/ on the mock server, so bookmark paths arrive prefixed with
        // /app.
        val hosts = network.provideApiHostRepo(context).apply { appBaseHost = server.url("/app/").toString() }
        val api = BookmarkModule.provideBookmarkApi(
            network.provideRetrofitBuilder(context, DpgBrand.Trouw),
            network.provideAppBaseUrl(network.provideApiHostResolver(context, hosts)),
        )
        val repository = BookmarkRepositoryImpl(api)
        val auth = AuthRepositoryImpl(context)
        val updateBookmark = BookmarkModule.provideUpdateBookmarkUseCase(repository, AuthenticationFlowHelper(auth))

        // Logged out: the result is LoginRequired and the request count stays zero.
        assertEquals(UpdateBookmarkUseCase.BookmarkResult.LoginRequired, updateBookmark("a1", true))
        assertEquals(0, server.requestCount)

        // Saves a login and an access token; the token is what the DELETE below carries.
        AuthorizationRepository.getInstance(context).saveLoginIdentifier("pip-id-token")
        SelectivesAccessTokenRepository.getInstance(context).setAccessToken("jwt-1")
        // Queued responses are served one per request in order; this one answers the bookmarks
        // fetch.
        server.enqueue(MockResponse().setBody("""{"contentIds":["a1","a2"]}"""))
        // Each returned id becomes a bookmarked entry, in the order received.
        assertEquals(listOf(Bookmark("a1", true), Bookmark("a2", true)), ObserveBookmarksUseCase(repository)().first())
        // takeRequest returns requests in arrival order, so this is the fetch just made.
        assertEquals("/app/bookmarks", server.takeRequest().path)

        server.enqueue(MockResponse().setResponseCode(204))
        // A 204 counts as success for the removal of a1.
        assertEquals(UpdateBookmarkUseCase.BookmarkResult.Success, updateBookmark("a1", false))
        val delete = server.takeRequest()
        assertEquals("DELETE /app/bookmarks/a1", "${delete.method} ${delete.path}")
        // The access token saved earlier goes out as a Bearer Authorization header.
        assertEquals("Bearer jwt-1", delete.getHeader("Authorization"))
        // After the removal a1 reads as not bookmarked, while a2 from the fetch stays bookmarked.
        assertFalse(IsArticleBookmarkedUseCase(repository)("a1"))
        assertTrue(IsArticleBookmarkedUseCase(repository)("a2"))

        // A refused change throws and leaves the state as it was.
        server.enqueue(MockResponse().setResponseCode(500))
        // runCatching turns the thrown exception into a failed result; only the failure is
        // checked.
        assertTrue(runCatching { updateBookmark("a3", true) }.isFailure)
        // a3 was never bookmarked, so the 500 left it unbookmarked.
        assertFalse(IsArticleBookmarkedUseCase(repository)("a3"))
    }
}
