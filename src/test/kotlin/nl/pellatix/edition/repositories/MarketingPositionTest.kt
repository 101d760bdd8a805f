/*
 * Loads marketing positions through MarketingPositionRepository, with one MockWebServer standing
 * in for both the live-feed host and the Temptation server. A dispatcher answers by path instead
 * of from a queue, so any number of requests in any order get a response. Paths ending in /resolve
 * get PAYWALLS_JSON with a status the test can change; all other paths get an empty JSON array.
 * setUp clears the cached singletons and installs a BaseTemptationWrapper as the article-level
 * factory, and tearDown clears it again.
 */
package nl.pellatix.edition.repositories

import android.os.Looper
import com.pellatix.temptationsdk.PAYWALLS_JSON
import com.pellatix.temptationsdk.Temptation
import com.pellatix.temptationsdk.data.model.TemptationInitBundle
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import nl.pellatix.edition.featuretoggle.FeatureToggle
import nl.pellatix.edition.ui.paywall.MarketingPositionAnalyticsDelegate
import nl.pellatix.edition.util.ApiHostRepo
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.interceptors.AuthenticationInterceptor
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Marketing positions (older): the article's paywall position from the Temptation server, for a signed-out reader.
 */
@RunWith(RobolectricTestRunner::class)
class MarketingPositionTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Status returned for /resolve requests. Setting it to 500 makes the position load fail.
     */
    private var resolveCode = 200
    /**
     * Every /resolve request body as text, in arrival order, so the tests can parse what the
     * repository sent.
     */
    private val resolveBodies = mutableListOf<String>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path!!.endsWith("/resolve")) {
                    resolveBodies += request.body.readUtf8()
                    MockResponse().setResponseCode(resolveCode).setBody(PAYWALLS_JSON)
                } else {
                    MockResponse().setBody("[]")
                }
        }
        server.start()
        FeatureToggle.init(context)
        ApiHostRepo.create(context).liveFeedBaseHost = server.url("/api/").toString()
        listOf(
            OkHttpClientAuthenticated, AuthenticationInterceptor, SelectivesAccessTokenRepository, AuthenticationRepository,
            AuthorizationRepository, ArticleSearchRepository, MarketingPositionRepository, MarketingPositionAnalyticsDelegate,
        ).forEach { it.clearInstance() }
        // Temptation is pointed at the same server under /temptation/, so its /resolve calls reach
        // the dispatcher above.
        val temptation = Temptation.getInstance(TemptationInitBundle(context, server.url("/temptation/").toString()))
        // The wrapper carries the zone id feed-article, which the resolve request is expected to
        // send unless the caller overrides it.
        ArticleLevelTemptationFactory.setInstance(BaseTemptationWrapper("article", temptation, "feed-article", "key-1"))
    }

    @After
    fun tearDown() {
        ArticleLevelTemptationFactory.clearInstance()
        server.shutdown()
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun load(zoneOverride: String? = null): RepositoryResult<MarketingPositionsResponse> {
        // The load runs on the IO dispatcher while the test thread idles the Robolectric main
        // looper below. That lets any work the load posts to the main thread run.
        val result = GlobalScope.async(Dispatchers.IO) {
            MarketingPositionRepository.getInstance(context).loadMarketingPositions(
                zoneOverride = zoneOverride,
                contentId = "article-1", isPaid = true, isEditionContent = false,
                freeParams = listOf(object : TemptationExtraParams { override val key = "section"; override val value = "news" }),
                contentType = TemptationContentType.Article,
            )
        }
        // The looper is idled for at most five seconds. After that, runBlocking await waits for
        // the load to finish anyway.
        val until = System.currentTimeMillis() + 5000
        while (!result.isCompleted && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return runBlocking { result.await() }
    }

    @Test
    fun aPaidArticleGetsItsPositionAndAServerErrorFails() {
        val position = (load() as RepositoryResult.Success).result.marketingPosition
        assertTrue(position is MarketingPosition.Popup)
        val request = JSONObject(resolveBodies.single())
        assertEquals("feed-article", request.getString("zoneId"))
        // A signed-out reader sends an empty userId.
        assertEquals("", request.getString("userId"))
        // Each extra param goes into the params object under its own key.
        assertEquals("news", request.getJSONObject("params").getString("section"))

        // A zone asked for by the caller is resolved instead of the wrapper's own.
        assertTrue(load(zoneOverride = "feed-article-special") is RepositoryResult.Success)
        assertEquals("feed-article-special", JSONObject(resolveBodies.last()).getString("zoneId"))

        // From here only the resolve call fails; every other path still answers 200.
        resolveCode = 500
        assertTrue(load() is RepositoryResult.Failure)
    }
}
