/*
 * Opens the older tablet edition viewer against one MockWebServer that serves both the edition
 * JSON and the Temptation paywall answers. The dispatcher answers /e-1.json with EDITION, any path
 * ending in /resolve with PAYWALL or an open answer depending on payWall, and everything else with
 * an empty array, while it records each resolve body. The init block starts the server, points the
 * live feed host and Temptation at it, clears the cached singletons and installs the three
 * Temptation factories; tearDown removes them. The test loads the edition, checks it is blocked
 * for a reader without a subscription, then lifts the paywall and rechecks.
 */
package nl.pellatix.edition.viewmodel.tabletedition

import com.pellatix.temptationsdk.Temptation
import com.pellatix.temptationsdk.data.model.TemptationInitBundle
import java.util.Date
import nl.pellatix.edition.ClassFactoryHolder
import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem
import nl.pellatix.edition.domain.editionviewer.EditionWithCurrentPage
import nl.pellatix.edition.featuretoggle.FeatureToggle
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.repositories.BaseTemptationWrapper
import nl.pellatix.edition.repositories.LegacyEditionTemptationFactory
import nl.pellatix.edition.repositories.MarketingPositionRepository
import nl.pellatix.edition.repositories.MobileEditionLevelTemptationFactory
import nl.pellatix.edition.repositories.TabletEditionLevelTemptationFactory
import nl.pellatix.edition.repositories.edition.CachingTabletEditionRepository
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.marketingposition.hasContentBlocker
import nl.pellatix.edition.ui.paywall.MarketingPositionAnalyticsDelegate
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
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The tablet edition viewer (older), natively up to its React Native pages: the edition from the edition server and
 * its paywall from the Temptation server, for a reader without a subscription.
 */
@RunWith(RobolectricTestRunner::class)
class EditionViewerViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Written on the server's thread and read on the test thread, so every access synchronizes on
     * the list.
     */
    private val resolveBodies = mutableListOf<String>()
    /**
     * Read by the dispatcher on each resolve: true answers with PAYWALL, false with an answer
     * without paywalls.
     */
    private var payWall = true
    /**
     * The three factories get the same wrapper so that whichever one the viewer uses reaches this
     * server.
     */
    private val temptationFactories = listOf(LegacyEditionTemptationFactory, MobileEditionLevelTemptationFactory, TabletEditionLevelTemptationFactory)

    init {
        // A dispatcher answers by path, so the order and number of requests do not matter, unlike
        // an enqueue queue.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path == "/e-1.json" -> MockResponse().setBody(EDITION)
                // The Temptation client sends its paywall checks to a path ending in /resolve
                // under the /temptation/ base.
                request.path!!.endsWith("/resolve") -> {
                    synchronized(resolveBodies) { resolveBodies += request.body.readUtf8() }
                    MockResponse().setBody(if (payWall) PAYWALL else """{"reducedContent":false,"payWalls":[]}""")
                }
                else -> MockResponse().setBody("[]")
            }
        }
        // The dispatcher is set before start, so the server uses it from the first request.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        FeatureToggle.init(context)
        ApiHostRepo.create(context).liveFeedBaseHost = server.url("/api/").toString()
        listOf(
            OkHttpClientAuthenticated, AuthenticationInterceptor, SelectivesAccessTokenRepository, AuthenticationRepository,
            AuthorizationRepository, MarketingPositionRepository, MarketingPositionAnalyticsDelegate, CachingTabletEditionRepository,
        ).forEach { it.clearInstance() }
        // The Temptation instance is given the /temptation/ base on the same server, so its
        // resolve calls reach the dispatcher.
        val temptation = Temptation.getInstance(TemptationInitBundle(context, server.url("/temptation/").toString()))
        // The wrapper takes the zone id "eom-tablet", which the test expects back in the resolve
        // request body.
        temptationFactories.forEach { it.setInstance(BaseTemptationWrapper("edition", temptation, "eom-tablet", "key-1")) }
    }

    @After
    fun tearDown() {
        temptationFactories.forEach { it.clearInstance() }
        MarketingPositionRepository.clearInstance()
        server.shutdown()
    }

    private fun openViewer(): EditionViewerViewModel {
        // The metadata URL points at /e-1.json on the server, which is where EDITION is served;
        // the zip URL is never answered with a zip.
        val item = EditionArchiveItem("e-1", "Maandag", server.url("/e-1.json").toString(), server.url("/e-1.zip").toString(), Date(), "viewer/e-1", Date())
        // The uninitialized view model is fetched from ClassFactoryHolder, then given an intent
        // for page 0 of this item before the real view model is created from it.
        val uninitialized = ClassFactoryHolder.get(EditionViewerBaseViewModelUninitialized::class.java).instance(context)
        uninitialized.initialize(null, EditionViewerActivity.createIntent(EditionWithCurrentPage(0, item)))
        return uninitialized.createEditionViewerViewModel()
    }

    @Test
    fun `the viewer loads its edition and holds it behind the paywall for a reader without a subscription`() {
        val viewModel = openViewer()
        // Waits until the edition load has published a result, whether success or failure.
        idleUntil { viewModel.editionLiveData.lastResult() != null }

        val edition = viewModel.editionLiveData.lastResult()!!.result!!
        // The section titles come from the two entries in EDITION.
        assertEquals(listOf("Voorpagina", "Sport"), edition.sections!!.map { it.title })
        assertTrue(viewModel.editionLiveData.hasContentBlocker())
        // single() fails unless exactly one resolve request arrived by the time the edition was
        // loaded.
        val resolve = JSONObject(synchronized(resolveBodies) { resolveBodies.single() })
        assertEquals("eom-tablet", resolve.getString("zoneId"))
        // The user id is an empty string for a reader who is not logged in.
        assertEquals("", resolve.getString("userId"))

        // the paywall is asked again on resume: once the server lets the reader in, it lifts
        payWall = false
        // Asks the paywall again as on resume; the dispatcher now answers without paywalls.
        viewModel.recheckPayWall()
        // Waits both for the second resolve request and for the blocker to clear, so the check
        // below sees the result of that request.
        idleUntil { synchronized(resolveBodies) { resolveBodies.size } == 2 && !viewModel.editionLiveData.hasContentBlocker() }
        assertFalse(viewModel.editionLiveData.hasContentBlocker())
        // Lifting the paywall keeps the edition that was loaded.
        assertEquals("e-1", viewModel.editionLiveData.lastResult()!!.result!!.id)
    }

    private companion object {
        /**
         * Two sections with titles, empty pages and one colour channel each; issueDate is
         * milliseconds since the epoch.
         */
        const val EDITION = """{"_id":"e-1","issueDate":1709524800000,"compositeProductions":[],"sections":[
            {"title":"Voorpagina","pages":[],"color":{"red":1.0},"topBar":null},
            {"title":"Sport","pages":[],"color":{"green":1.0},"topBar":null}]}"""
        /**
         * reducedContent true with one paywall whose template holds a text and a subscribe button,
         * which is what the viewer treats as a content blocker.
         */
        const val PAYWALL = """{"reducedContent":true,"payWalls":[{"position":"none","template":{"kind":"verticalContainer","views":[
            {"kind":"text","text":"Lees de krant"},{"kind":"button","text":"Abonneer","action":{"type":"startSubscription","url":"https://shop.example/abo"}}]}}]}"""
    }
}
