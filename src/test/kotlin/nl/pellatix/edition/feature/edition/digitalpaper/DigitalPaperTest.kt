/*
 * Runs the digital paper part of the edition tab against a local MockWebServer, using the real
 * modules for network, data, mapping and tracking. The shared PapersDelegateImpl links the pieces:
 * the archive list it fetches decides the selected paper, and the digital paper view model loads
 * that paper's sections and turns them into view data. Tests must fetch papers or wait for the
 * delegate before polling for Success. Every tracked event is kept in a list, so tests can check
 * the parameters of the last Firebase event after a screen view or a teaser click.
 */
package nl.pellatix.edition.feature.edition.digitalpaper

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.preference.PreferenceManager
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import nl.pellatix.common.DpgBrand
import nl.pellatix.config.core.data.provider.ConfigManager
import nl.pellatix.edition.cloud.messaging.domain.repository.PushTokenRepository
import nl.pellatix.edition.domain.data.classic.paper.data.converters.ClassicPaperDtoMapper
import nl.pellatix.edition.domain.data.classic.paper.data.datasource.ClassicPaperLocalDataSourceImpl
import nl.pellatix.edition.domain.data.classic.paper.data.repository.ClassicPaperRepositoryImpl
import nl.pellatix.edition.domain.data.classic.paper.domain.useCase.GetLocalClassicPaperUseCase
import nl.pellatix.edition.domain.data.classic.paper.domain.useCase.GetLocalPublicationsIdsUseCase
import nl.pellatix.edition.domaindata.edition.di.EditionDataModule
import nl.pellatix.edition.feature.component.tracking.domain.AnalyticsDispatcher
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegateImpl
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.TrackingEvent
import nl.pellatix.edition.feature.edition.digitalpaper.model.DigitalPaperOtherTileViewData
import nl.pellatix.edition.feature.edition.digitalpaper.model.DigitalPaperStateViewData
import nl.pellatix.edition.feature.edition.digitalpaper.model.DigitalPaperTeaserTileViewData
import nl.pellatix.edition.feature.edition.di.EditionModule
import nl.pellatix.edition.feature.edition.edition.EditionScreen
import nl.pellatix.edition.feature.edition.edition.EditionViewModel
import nl.pellatix.edition.feature.edition.edition.mapper.EditionToolbarViewDataMapper
import nl.pellatix.edition.feature.edition.shared.PapersDelegateImpl
import nl.pellatix.edition.feed.di.FeedModule
import nl.pellatix.edition.identity.data.AuthRepositoryImpl
import nl.pellatix.edition.identity.domain.usecase.ObserveIsLoggedInStateUseCase
import nl.pellatix.edition.identity.domain.usecase.ObserveLoggedInStateChangeUseCase
import nl.pellatix.edition.identity.domain.utils.AuthenticationFlowHelper
import nl.pellatix.edition.internal.storage.file.FileSystemStorageImpl
import nl.pellatix.edition.local.publications.di.LocalPublicationsModule
import nl.pellatix.edition.navigation.model.ArticleDestination
import nl.pellatix.edition.navigation.model.ArticleSource
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.push.data.PushCategoryRepository
import nl.pellatix.edition.push.di.PushModule
import nl.pellatix.edition.push.domain.usecase.GetPushSectionsUseCase
import nl.pellatix.edition.teasers.domain.model.teasers.TeaserDestination
import nl.pellatix.edition.temptation.data.repository.PayWallRepositoryImpl
import nl.pellatix.edition.temptation.domain.usecase.GetPayWallStateUseCase
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewDataMapper
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.toggle.ToggleSelection
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.texts
import nl.pellatix.network.di.NetworkModule
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The edition tab's digital paper, from the papers API on a local server: the sections of the selected paper with
 * their teasers, the push banner, and a paper that fails to load.
 */
@RunWith(RobolectricTestRunner::class)
class DigitalPaperTest {

    /**
     * Robolectric's application, shared by every module, repository and preference store built
     * below.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val brand = DpgBrand.Volkskrant
    /**
     * Kotlin runs property initializers in declaration order, so the server is started here before
     * baseUrl reads server.url to get its port.
     */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // Paths are matched exactly, query included, so the papers list is served only while
            // the API asks for count=7. Any other path, including /app/papers/digital/d-2, falls
            // to the 500 branch, and the failure test depends on that.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/app/papers?count=7" -> MockResponse().setBody(
                    """[{"date":"2024-03-05T06:00:00","digital":{"id":"d-1"}},{"date":"2024-03-04T06:00:00","digital":{"id":"d-2"}}]""",
                )
                "/app/papers/digital/d-1" -> MockResponse().setBody(
                    """{"id":"d-1","name":"Dinsdag","trackingInfo":{"trackingId":"t-1","trackingDate":"2024-03-05"},
                       "sections":[{"title":"Voorpagina","tiles":[
                         {"type":"teaser","teaser":{"type":"balcony","shortId":"a-1","title":"Kabinet valt"}},
                         {"type":"advertisement","slotName":"slot-1"}]},
                       {"title":"Sport","tiles":[{"type":"teaser","teaser":{"type":"balcony","shortId":"a-2","title":"Ajax wint"}}]}]}""",
                )
                "/app/push/categories" -> MockResponse().setBody("""[{"id":"news","categories":[{"id":"EditionInfoMobile","title":"Krant"}]}]""")
                else -> MockResponse().setResponseCode(500)
            }
        }
        // Port 0 lets the OS pick a free port on loopback, and server.url then reports it.
        start(java.net.InetAddress.getByName("127.0.0.1"), 0)
    }
    /**
     * Filled by the dispatcher below with each event TrackingDelegateImpl hands on. It is never
     * cleared, so assertions read the last FirebaseTrackingEvent.
     */
    private val tracked = mutableListOf<TrackingEvent>()
    private val tracking = TrackingDelegateImpl(
        object : AnalyticsDispatcher {
            override fun track(trackingEvent: TrackingEvent) {
                tracked += trackingEvent
            }

            // Plain events are dropped because no test asserts on them.
            override fun newPlainEvent(name: String, data: Map<String, Any?>) = Unit
        },
        isDebugBuild = false,
    )
    private val dataModule = EditionDataModule()
    private val network = NetworkModule()
    /**
     * The retrofit builder and baseUrl are shared by the papers API and the push categories API,
     * so both call the local server.
     */
    private val retrofitBuilder = network.provideRetrofitBuilder(context, brand)
    /**
     * appBaseHost is overwritten with the server's /app/ URL, so every app API path resolves under
     * /app/ on the local port, as the dispatcher expects.
     */
    private val baseUrl = network.provideAppBaseUrl(
        network.provideApiHostResolver(context, network.provideApiHostRepo(context).apply { appBaseHost = server.url("/app/").toString() }),
    )
    private val papersApi = dataModule.providePapersApi(retrofitBuilder, baseUrl)
    private val auth = AuthRepositoryImpl(context)
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * The same delegate instance goes to every view model built in a test, so selecting or
     * fetching papers on it drives them all. JUnit creates a new test-class instance per test, so
     * this state does not carry over between tests.
     */
    private val papersDelegate: PapersDelegateImpl = EditionModule.providePapersDelegate(
        dataModule.provideGetArchivePapersUseCase(dataModule.provideArchivePapersRepository(papersApi)),
        GetLocalClassicPaperUseCase(ClassicPaperRepositoryImpl(ClassicPaperLocalDataSourceImpl(FileSystemStorageImpl(context), prefs), ClassicPaperDtoMapper())),
        GetLocalPublicationsIdsUseCase(LocalPublicationsModule.let {
            it.provideDownloadedPublicationRepository(it.provideDownloadedPublicationDao(it.provideLocalPublicationsDB(context)))
        }),
        context,
    )
    /**
     * The token stub has no token and no-op reset, so fetching categories needs nothing but the
     * /app/push/categories response.
     */
    private val pushCategories = PushCategoryRepository(context, PushModule.providePushCategoriesApi(retrofitBuilder, baseUrl), object : PushTokenRepository {
        override val pushToken: String? = null
        override suspend fun resetTokenMapping() = Unit
    })
    /**
     * FirebaseRemoteConfig.getInstance needs a default FirebaseApp, so the app is initialized
     * first inside let.
     */
    private val configManager = FirebaseApp.initializeApp(context).let {
        object : ConfigManager(FirebaseRemoteConfig.getInstance()) {
            /**
             * This key returns the same id as the category served at /app/push/categories, which
             * lets the push banner repository match that category.
             */
            override fun getString(key: String) = if (key == "eom_push_category_ids") "EditionInfoMobile" else ""
        }
    }

    /**
     * Shuts down the server after each test, since each test instance starts its own.
     */
    @After
    fun tearDown() = server.shutdown()

    /**
     * A new view model each call, wired to the shared papers delegate, the recording tracking
     * delegate and the served push category config.
     */
    private fun digitalPaperViewModel() = EditionDigitalPaperViewModel(
        dataModule.provideDigitalPaperRepository(papersApi),
        dataModule.provideEditionPushBannerRepository(GetPushSectionsUseCase(pushCategories), configManager),
        EditionModule.provideDigitalPaperViewDataMapper(FeedModule.provideTeaserViewDataMapper(brand, PremiumLabelViewDataMapper())),
        EditionModule.provideEditionDigitalPaperTrackingDelegate(context, AuthenticationFlowHelper(auth), auth, brand, tracking),
        papersDelegate,
    )

    @Test
    fun theSelectedPapersDigitalEditionLoads() {
        // Checks section and tile mapping, the screen-view tracking date and push-settings
        // navigation for the first paper in the served list.
        val digitalPaper = digitalPaperViewModel()
        val navigation = mutableListOf<NavigationEvent>()
        // Unconfined starts collecting on this thread before anything emits, so the push-settings
        // event below is not missed.
        val collecting = GlobalScope.launch(Dispatchers.Unconfined) { digitalPaper.navigateEvent.collect { navigation += it } }
        // Both fetches finish before polling starts: categories for the push banner, papers so a
        // paper gets selected.
        runBlocking {
            pushCategories.fetch()
            papersDelegate.fetchPapers()
        }
        // d-1 is the paper the test expects to be selected after fetching.
        idleUntil { digitalPaper.digitalPaperViewState.value is DigitalPaperStateViewData.Success }
        val paper = (digitalPaper.digitalPaperViewState.value as DigitalPaperStateViewData.Success).digitalPaper
        assertEquals(listOf("Voorpagina", "Sport"), paper.sections.map { it.title })
        // The advertisement tile in the first section maps to the DigitalPaperOtherTileViewData
        // object, so equality is enough to check it.
        assertTrue(paper.sections[0].tiles[0] is DigitalPaperTeaserTileViewData)
        assertEquals(DigitalPaperOtherTileViewData, paper.sections[0].tiles[1])
        // The teaser's shortId becomes the article id of its destination, for example a-2 in the
        // Sport section.
        assertEquals(TeaserDestination.Article("a-2"), (paper.sections[1].tiles[0] as DigitalPaperTeaserTileViewData).teaser.teaserDestination)
        digitalPaper.trackScreenView()
        // edition_date must equal trackingInfo.trackingDate of the loaded paper, not the paper's
        // own date field.
        assertEquals("2024-03-05", tracked.filterIsInstance<FirebaseTrackingEvent>().last().parameters["edition_date"])

        digitalPaper.onPushSettingsOpen()
        idleUntil { navigation.isNotEmpty() }
        // single also checks that the call emitted exactly one event.
        assertEquals(NavigationEvent.PushSettings, navigation.single())
        // The collector runs in GlobalScope, so it is cancelled here explicitly.
        collecting.cancel()
    }

    @Test
    fun theEditionTabShowsTheDigitalPaperAndATeaserOpensItsArticle() {
        // Toggle state is read from the context, so it lives in the Robolectric app's storage.
        val toggles = dataModule.provideEditionToggleStateRepository(context)
        // The paywall use case points at /temptation/ on the local server, which the dispatcher
        // answers with 500.
        val edition = EditionViewModel(
            EditionToolbarViewDataMapper(),
            EditionModule.provideEditionViewDataMapper(brand),
            GetPayWallStateUseCase(context, PayWallRepositoryImpl(context, server.url("/temptation/").toString())),
            dataModule.provideSetPreferredEditionToggleStateUseCase(toggles),
            dataModule.provideGetEditionToggleStateUseCase(toggles, brand),
            ObserveIsLoggedInStateUseCase(auth),
            ObserveLoggedInStateChangeUseCase(auth),
            papersDelegate,
            SavedStateHandle(),
        )
        // The test expects the second toggle to show the digital paper on EditionScreen.
        edition.onToggleClick(ToggleSelection.Second)
        val owner = object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore()
        }
        // Getting each model through a factory that returns the existing instance puts it in the
        // store under its class. EditionScreen then resolves these configured instances from
        // LocalViewModelStoreOwner instead of building its own.
        listOf(edition, digitalPaperViewModel()).forEach { model ->
            ViewModelProvider(owner, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = model as T
            })[model::class.java]
        }
        val navigation = mutableListOf<NavigationEvent>()
        // setup drives the activity through create, start and resume, so setContent composes right
        // away.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                AppTheme(brand = brand) { EditionScreen(onNavigationEvent = { navigation += it }, onNavigateToPaywallEvent = {}) }
            }
        }
        val view = activity.window.decorView
        // Polls until the first teaser's title is in the view tree, which means the paper loaded
        // and rendered.
        idleUntil { "Kabinet valt" in texts(view) }
        // The message lists all texts found, so a failure shows what was on screen.
        assertTrue(texts(view).toString(), texts(view).containsAll(listOf("Voorpagina", "Kabinet valt")))

        click(view, "Kabinet valt")
        idleUntil { navigation.isNotEmpty() }
        // Clicking the first teaser emits an article destination with its shortId and the
        // DIGITAL_PAPER source.
        assertEquals(NavigationEvent.Articles(ArticleDestination.Default("a-1", ArticleSource.DIGITAL_PAPER)), navigation.single())
        // The click is also tracked, and it must be the latest Firebase event.
        assertEquals("teaser_click", tracked.filterIsInstance<FirebaseTrackingEvent>().last().parameters["event"])
    }

    @Test
    fun aPaperThatFailsToLoadShowsNothing() {
        val digitalPaper = digitalPaperViewModel()
        runBlocking { papersDelegate.fetchPapers() }
        // First reach Success with d-1, so the later Error is clearly caused by the switch to d-2.
        idleUntil { digitalPaper.digitalPaperViewState.value is DigitalPaperStateViewData.Success }
        // d-2 is in the served list, but its detail path gets the 500 fallback.
        runBlocking { papersDelegate.setSelectedPaper("d-2") }
        idleUntil { digitalPaper.digitalPaperViewState.value == DigitalPaperStateViewData.Error }
        assertEquals(DigitalPaperStateViewData.Error, digitalPaper.digitalPaperViewState.value)
    }
}
