/*
 * Tests the article screens against a MockWebServer set as the live article host. setUp starts the
 * server, clears the cached HTTP client and article repositories so they use the new host, starts
 * the user-profile SDK and stores a consent id; tearDown clears the paywall factories and the
 * marketing repository. The first test queues answers in order and opens the article link twice,
 * once for a found article and once for a missing one. The second replaces the queue with a
 * dispatcher that answers by path and records each paywall request body, then checks the props
 * handed to the article fragment and the fields of the resolve request.
 */
package nl.pellatix.edition.ui.articledetail

import android.net.Uri
import android.view.View
import android.widget.ImageButton
import be.pellatix.advertising.userprofile.UserProfileApplication
import be.pellatix.advertising.userprofile.UserProfileSDK
import be.pellatix.android.news.mobilepa.R
import com.pellatix.temptationsdk.Temptation
import com.pellatix.temptationsdk.data.model.TemptationInitBundle
import nl.pellatix.edition.featuretoggle.FeatureToggle
import nl.pellatix.edition.repositories.ArticleLevelTemptationFactory
import nl.pellatix.edition.repositories.BaseTemptationWrapper
import nl.pellatix.edition.repositories.LegacyEditionTemptationFactory
import nl.pellatix.edition.repositories.MarketingPositionRepository
import nl.pellatix.edition.repositories.MobileEditionLevelTemptationFactory
import nl.pellatix.edition.repositories.TabletEditionLevelTemptationFactory
import nl.pellatix.edition.repositories.article.ArticleDetailRepository
import nl.pellatix.edition.repositories.article.LiveArticleRepository
import nl.pellatix.edition.ui.articledetail.deeplink.deeplinkregex.extractArticleId
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.shared.reactcomponent.route.ArticleDetailRouteArguments
import nl.pellatix.edition.util.ApiHostRepo
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import java.util.concurrent.TimeUnit
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The older React article screen, opened as the launcher opens an article link: it waits for the consent library,
 * loads the article from the article host (a local server here), and hands it to the React article view; an article
 * that can't be had shows the error screen. The live form, opened from the edition on mobile, shows its article without
 * ads and asks the paywall server as edition content.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleDetailSDKActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // Article requests go to the server's /articles/ path followed by the article id.
        ApiHostRepo.create(app).liveFeedArticleHost = server.url("/articles/").toString()
        // Cleared so each is built again against this server, without state from an earlier test.
        listOf(OkHttpClientAuthenticated, LiveArticleRepository, ArticleDetailRepository).forEach { it.clearInstance() }
        // the user-profile SDK, which the consent sync feeds, started as its initializer starts it (Robolectric runs
        // no startup providers)
        UserProfileSDK.init(app, (app as UserProfileApplication).userProfileConfigs)
        // consent given earlier, as the consent library keeps it
        app.getSharedPreferences("sourcepoint_0", 0).edit().putString("consentUUID", "uuid-1").commit()
    }

    @After
    fun tearDown() {
        temptationFactories.forEach { it.clearInstance() }
        MarketingPositionRepository.clearInstance()
        server.shutdown()
    }

    /**
     * Same order as the zones the second test zips to them: feed-article, edition, eom-mobile,
     * eom-tablet.
     */
    private val temptationFactories =
        listOf(ArticleLevelTemptationFactory, LegacyEditionTemptationFactory, MobileEditionLevelTemptationFactory, TabletEditionLevelTemptationFactory)

    /**
     * Builds the deeplink screen from an article URL; extractArticleId gives the id the screen
     * requests, whose path the first test checks.
     */
    private fun openArticleLink() = Robolectric.buildActivity(
        ArticleDetailDeeplinkActivity::class.java,
        ArticleDetailDeeplinkActivity.createIntent(
            app, ArticleDetailRouteArguments.fromData(extractArticleId(app, Uri.parse("https://www.example.nl/nieuws/brand~b4f2a91c/")), ""),
        ),
    ).setup().get()

    @Test
    fun `an article link shows the article in the React article view, and a missing one the error screen`() {
        // Queued answers go out in request order, so this one answers the first article request.
        server.enqueue(MockResponse().setBody("""{"articleId":"a-1","title":"Brand","paid":false,"shareUrl":"https://www.example.nl/a-1"}"""))
        val article = openArticleLink()
        // Right after setup, only the loading fragment is there.
        assertNotNull(article.supportFragmentManager.findFragmentByTag("article_detail_loading"))
        idleUntil { article.supportFragmentManager.findFragmentByTag("article_detail") != null }
        val shown = article.supportFragmentManager.findFragmentByTag("article_detail") as ArticleDetailFragment
        assertEquals("a-1", shown.articleData?.articleId)
        // takeRequest waits up to 5 seconds for the first recorded request.
        assertEquals("/articles/4f2a91c", server.takeRequest(5, TimeUnit.SECONDS)?.path)
        idleUntil { article.findViewById<ImageButton>(R.id.sdk_social_share_ib)?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, article.findViewById<ImageButton>(R.id.sdk_social_share_ib).visibility)

        // The second open takes this 404, which leads to the error fragment.
        server.enqueue(MockResponse().setResponseCode(404))
        val missing = openArticleLink()
        idleUntil { missing.supportFragmentManager.findFragmentByTag("article_detail_error") != null }
        assertNotNull(missing.supportFragmentManager.findFragmentByTag("article_detail_error"))
    }

    @Test
    fun `an article of the edition on mobile opens without ads or plus label, its paywall asked as edition content`() {
        val resolveBodies = mutableListOf<String>()
        // A dispatcher replaces the queue, answering by path in whatever order requests come.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path == "/articles/a-1" -> MockResponse().setBody("""{"articleId":"a-1","title":"Brand","paid":true}""")
                request.path!!.endsWith("/resolve") -> {
                    // The body is read on a server thread and stored under the list's lock, as the
                    // test reads it on the main thread.
                    synchronized(resolveBodies) { resolveBodies += request.body.readUtf8() }
                    MockResponse().setBody("""{"reducedContent":false,"payWalls":[]}""")
                }
                else -> MockResponse().setResponseCode(404)
            }
        }
        FeatureToggle.init(app)
        MarketingPositionRepository.clearInstance()
        val temptation = Temptation.getInstance(TemptationInitBundle(app, server.url("/temptation/").toString()))
        // zip pairs each zone with the factory at the same index and passes it to the wrapper
        // twice.
        listOf("feed-article", "edition", "eom-mobile", "eom-tablet").zip(temptationFactories) { zone, factory ->
            factory.setInstance(BaseTemptationWrapper(zone, temptation, zone, "key-1"))
        }

        // as the edition on mobile opens a teaser of its edition
        val article = Robolectric.buildActivity(
            LiveArticleDetailActivity::class.java,
            LiveArticleDetailActivity.createEomIntent(app, server.url("/articles/a-1").toString(), "e-1"),
        ).setup().get()
        // Waits for both the article fragment and the resolve request, which arrive in no fixed
        // order.
        idleUntil { article.supportFragmentManager.findFragmentByTag("article_detail") != null && synchronized(resolveBodies) { resolveBodies.isNotEmpty() } }

        val shown = article.supportFragmentManager.findFragmentByTag("article_detail") as ArticleDetailFragment
        assertEquals("a-1", shown.articleData?.articleId)
        // The props the fragment received, under KEY_APP_PROPS in its arguments.
        val props = shown.requireArguments().getBundle(KEY_APP_PROPS)!!
        assertFalse(props.getBoolean("showAds"))
        assertFalse(props.getBoolean("showPlusLabel"))
        assertEquals("eom", props.getString(KEY_PROP_STORAGE_PATH_PREFIX))
        // a paid article inside its edition counts as free, under the mobile edition's zone
        val resolve = JSONObject(synchronized(resolveBodies) { resolveBodies.single() })
        assertEquals("eom-mobile", resolve.getString("zoneId"))
        assertEquals("a-1", resolve.getString("contentId"))
        // The article was served with paid true, yet the request asks with paid false.
        assertFalse(resolve.getBoolean("paid"))
    }
}
