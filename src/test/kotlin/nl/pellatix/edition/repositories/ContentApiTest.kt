/*
 * Runs the content repositories against a MockWebServer whose URLs are written into ApiHostRepo,
 * so each request the app builds lands on the local server. setUp starts the server, points the
 * live-feed and native hosts at it, and clears the cached singletons that hold clients, tokens and
 * repositories, so every test rebuilds them with the new host and no token. Responses are enqueued
 * in the order the code sends requests: when a login is stored, the token exchange comes first,
 * then the feed. takeRequest reads the requests back in that same order to check their paths and
 * headers.
 */
package nl.pellatix.edition.repositories

import com.securepreferences.SecurePreferences
import kotlinx.coroutines.runBlocking
import nl.pellatix.edition.domain.advertisement.AdvertisementConfigurationCache
import nl.pellatix.edition.featuretoggle.FeatureToggle
import nl.pellatix.edition.util.ApiHostRepo
import nl.pellatix.edition.util.BuildInfo
import nl.pellatix.edition.util.Encrypter
import nl.pellatix.edition.util.PreferencesUtil
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.interceptors.AuthenticationInterceptor
import nl.pellatix.edition.util.httpnetwork.repository.APPLICATION_ID
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesOldTokenRepository
import okhttp3.Credentials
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

/**
 * The content API jobs against a local server, reached through the app's own host setting (ApiHostRepo).
 */
@RunWith(RobolectricTestRunner::class)
class ContentApiTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Both the token exchange and the feed request are expected to carry this fixed basic
     * authorization header.
     */
    private val basicAuth = Credentials.basic("edition-app", "edition-app")

    @Before
    fun setUp() {
        server.start()
        ApiHostRepo.create(context).apply {
            liveFeedBaseHost = server.url("/api/").toString()
            liveFeedNativeBaseHost = server.url("/native/").toString()
        }
        // Without clearing these, singletons from an earlier test would keep the old host, client
        // and tokens.
        listOf(
            OkHttpClientAuthenticated, AuthenticationInterceptor, SelectivesAccessTokenRepository, AuthenticationRepository,
            LiveFeedRepository, LiveFeedSectionRepository, FeedRepository, ArticleSearchRepository,
        ).forEach { it.clearInstance() }
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun liveFeedIsFetchedWithBasicAuthAndTheUserTokenSwappedForTheLoginId() = runBlocking {
        // A stored login identifier makes the feed call first exchange it at /api/token for a user
        // token.
        AuthenticationRepository.getInstance(context).saveLoginIdentifier("pip-id-token")
        server.enqueue(MockResponse().setBody("""{"jwtToken":"jwt-1","emailAddress":"reader@example.com","userId":"u-1"}"""))
        // The Date header becomes the feed's updatedAt. The second item's advertisementConfig is
        // expected to end up in the navigation ad cache under its key "top".
        server.enqueue(
            MockResponse().setHeader("Date", "Tue, 05 Mar 2024 12:00:00 GMT")
                .setBody("""[{"type":"teaser","id":"1"},{"type":"page","id":"2","advertisementConfig":{"top":{"size":"320x50"}}}]""")
        )

        val result = FeedRepository.getInstance(context).fetchLiveFeed("home")

        val feed = (result as RepositoryResult.Success).result
        // Feed items stay untyped maps and keep the server's order.
        assertEquals(listOf("1", "2"), feed.data.map { (it as Map<*, *>)["id"] })
        assertEquals(mapOf("size" to "320x50"), AdvertisementConfigurationCache.instance.get(AdvertisementConfigurationCache.PageType.NAVIGATION, "top"))
        assertEquals("Tue, 05 Mar 2024 12:00:00 GMT", feed.updatedAt)
        // The first recorded request is the token exchange, which shows that it runs before the
        // feed call.
        val tokenRequest = server.takeRequest()
        assertEquals("POST", tokenRequest.method)
        assertEquals("/api/token", tokenRequest.path)
        assertEquals("pip-id-token", tokenRequest.getHeader("x-pellatix-pip-token"))
        assertEquals(basicAuth, tokenRequest.getHeader("authorization"))
        val feedRequest = server.takeRequest()
        assertEquals("/api/home", feedRequest.path)
        assertEquals(basicAuth, feedRequest.getHeader("authorization"))
        assertEquals("jwt-1", feedRequest.getHeader("x-pellatix-user-token"))
        // After the exchange, the user id from the response is stored and the login identifier is
        // consumed, so it is not exchanged again.
        assertEquals("u-1", SelectivesAccessTokenRepository.getInstance(context).getUserId())
        assertFalse(AuthenticationRepository.getInstance(context).hasLoginIdentifier())
    }

    @Test
    fun anOldLoginInTheSecureStoreIsConvertedOnceForTheUserToken() = runBlocking {
        // Writes an old login into the encrypted preferences file, using the same password and
        // file path helpers the app reads it with.
        val util = PreferencesUtil(Encrypter(BuildInfo()))
        SecurePreferences(context, util.getPassword(context), util.getFilePath(APPLICATION_ID)).edit()
            .putString("id_token", "old-id").putString("email", "old@example.com").commit()
        // The conversion answers first, then the feed. The second recorded request already carries
        // jwt-2, the user token taken from the conversion.
        server.enqueue(MockResponse().setBody("""{"jwtToken":"jwt-2","userId":"u-2"}"""))
        server.enqueue(MockResponse().setBody("[]"))

        FeedRepository.getInstance(context).fetchLiveFeed("home")

        val convert = server.takeRequest()
        // A request line ends with the HTTP version, so dropping its last word leaves the method
        // and path.
        assertEquals("POST /api/converttoken", convert.requestLine.substringBeforeLast(" "))
        assertEquals("old-id", convert.getHeader("x-pellatix-old-token"))
        assertEquals("jwt-2", server.takeRequest().getHeader("x-pellatix-user-token"))
        // The conversion response has no emailAddress, so this e-mail can only come from the old
        // secure store.
        assertEquals("old@example.com", SelectivesAccessTokenRepository.getInstance(context).getEmail())
        // The old token is removed once it has been converted, so a later call does not convert it
        // again.
        assertFalse(SelectivesOldTokenRepository.getInstance(context).hasOldToken())
    }

    @Test
    fun aRejectedLoginLogsTheUserOutAndAMissingFeedIsNotAvailable() = runBlocking {
        // With a login stored, the 401 answers its token exchange. The 404 answers the second feed
        // call, which is made with no login left.
        AuthenticationRepository.getInstance(context).saveLoginIdentifier("expired")
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setResponseCode(404).setBody("no such feed"))
        val repository = LiveFeedRepository.getInstance(context)

        // A rejected exchange surfaces as UserLoggedOutException and clears the stored login
        // identifier.
        val loggedOut = repository.getLiveFeed("home") as RepositoryResult.Failure
        assertTrue(loggedOut.cause is RepositoryException.UserLoggedOutException)
        assertFalse(AuthenticationRepository.getInstance(context).hasLoginIdentifier())

        // A 404 becomes an UnexpectedResponse that reports the resource as unavailable and keeps
        // the response body.
        val missing = repository.getLiveFeed("nothing") as RepositoryResult.Failure
        val cause = missing.cause as RepositoryException.UnexpectedResponse
        assertTrue(cause.isResourceNotAvailable())
        assertEquals("no such feed", cause.body)
    }

    @Test
    fun aSectionFeedIsFetchedFromItsOwnUrl() = runBlocking {
        server.enqueue(MockResponse().setBody("""[{"id":"s1"},{"id":"s2"}]"""))

        // A section feed is requested from the full URL it is given, not from the live-feed host.
        val result = FeedRepository.getInstance(context).fetchLiveFeedForSection("sport", server.url("/sections/sport").toString())

        assertEquals(listOf("s1", "s2"), (result as RepositoryResult.Success).result.data.map { (it as Map<*, *>)["id"] })
        assertEquals("/sections/sport", server.takeRequest().path)
    }

    @Test
    fun searchUsesTheNativeHostWhenItsToggleIsOn() = runBlocking {
        // FeatureToggle has to be initialised before getInstance. With this toggle on, search goes
        // to the native host.
        FeatureToggle.init(context)
        FeatureToggle.getInstance().setFeatureEnabled("use-native-search", true)
        server.enqueue(MockResponse().setBody("""{"query":"klimaat","nrOfHits":2,"results":[{"id":"a"},{"id":"b"}]}"""))

        val result = ArticleSearchRepository.getInstance(context).searchArticles("klimaat") as RepositoryResult.Success

        assertEquals(2, ((result.result as Map<*, *>)["results"] as List<*>).size)
        // The query, page 1 and a page size of 50 are sent as query parameters.
        assertEquals("/native/search?query=klimaat&page=1&count=50", server.takeRequest().path)
    }
}
