/*
 * Robolectric test on a tablet-sized configuration that writes an edition zip to local storage,
 * opens the edition article screen on one of its entries and checks the fragment it shows. Both
 * setup and teardown reset the device-type singletons, so an earlier test's phone or tablet
 * decision can't carry into this one. Setup also starts the mock server, drops cached network and
 * repository instances, initialises the user profile SDK and stores a consent id, all before any
 * activity is built. The server is only there to be counted: its request count must stay at zero.
 */
package nl.pellatix.edition.ui.articledetail

import be.pellatix.advertising.userprofile.UserProfileApplication
import be.pellatix.advertising.userprofile.UserProfileSDK
import nl.pellatix.edition.AndroidResourceProvider
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.featuretoggle.FeatureToggle
import nl.pellatix.edition.repositories.DownloadArticleRepository
import nl.pellatix.edition.repositories.MarketingPositionRepository
import nl.pellatix.edition.repositories.article.ArticleDetailRepository
import nl.pellatix.edition.repositories.article.storagePathForEdition
import nl.pellatix.edition.repositories.article.writeEditionZip
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.shared.reactcomponent.route.ArticleDetailRouteArguments
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The edition form of the older React article screen, on a tablet, opened from a teaser of a downloaded edition: the
 * article comes from the edition zip, with no request and no paywall check for an article opened outside its edition
 * page, and the React view gets it without ads. Runs in the java.io-opened surefire execution, as EditionArticleTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sw600dp")
class EditionArticleDetailActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // Done before anything reads the device type, so the sw600dp qualifier on this class
        // decides it and not a value cached by an earlier test.
        forgetDeviceType()
        server.start()
        FeatureToggle.init(app)
        // Each listed singleton is dropped, so it gets rebuilt in this test rather than reused
        // from an earlier one.
        listOf(OkHttpClientAuthenticated, DownloadArticleRepository, ArticleDetailRepository, MarketingPositionRepository).forEach { it.clearInstance() }
        // The cast fails with a ClassCastException unless the test application implements
        // UserProfileApplication.
        UserProfileSDK.init(app, (app as UserProfileApplication).userProfileConfigs)
        // commit writes synchronously, so the consent id is stored before the activity is created;
        // apply could still be pending.
        app.getSharedPreferences("sourcepoint_0", 0).edit().putString("consentUUID", "uuid-1").commit()
    }

    @After
    fun tearDown() {
        forgetDeviceType()
        server.shutdown()
    }

    private fun forgetDeviceType() {
        AndroidResourceProvider.clearInstance()
        // AppFeatureProvider offers no clearInstance here, so its field is nulled by reflection;
        // passing null as the receiver only works for a static field.
        AppFeatureProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun `a teaser of a downloaded edition opens its article from the edition zip, without ads`() {
        // Edition id ed-1 gives the storage path that serves as the zip location and as the
        // expected storage prefix prop below.
        val zip = storagePathForEdition("ed-1")
        // The entry is marked paid, so the article showing at all checks that no paywall decision
        // blocks it.
        writeEditionZip(app, zip, "a-1" to """{"articleId":"a-1","title":"Brand","paid":true}""")

        // as the edition viewer opens its balcony teaser
        val args = ArticleDetailRouteArguments(server.url("/a-1").toString(), zip, "articles/a-1.json", mapOf("topBarValue" to "teaser"))
        // The article url points at the mock server, yet the request count stays 0, so the screen
        // must take the article from the zip and never fetch this url.
        val article = Robolectric.buildActivity(EditionArticleDetailActivity::class.java, EditionArticleDetailActivity.createIntent(app, args))
            .setup().get()
        // The fragment is added asynchronously after setup, so the test waits for its tag before
        // reading it.
        idleUntil { article.supportFragmentManager.findFragmentByTag("article_detail") != null }

        val shown = article.supportFragmentManager.findFragmentByTag("article_detail") as ArticleDetailFragment
        assertEquals("a-1", shown.articleData?.articleId)
        // The React props travel as a nested bundle in the fragment arguments; the !! fails the
        // test if they are missing.
        val props = shown.requireArguments().getBundle(KEY_APP_PROPS)!!
        assertFalse(props.getBoolean("showAds"))
        assertEquals(zip, props.getString(KEY_PROP_STORAGE_PATH_PREFIX))
        assertEquals(0, server.requestCount)
    }
}
