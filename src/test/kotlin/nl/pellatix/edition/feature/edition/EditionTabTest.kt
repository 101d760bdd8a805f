/*
 * Builds the edition feature's view models by hand from real repositories, use cases and DI
 * provider functions, all aimed at one MockWebServer that serves the papers list, a classic paper
 * archive and the paywall resolve call. Tests drive the view models directly and poll their state
 * flows with await. Some then compose the real EditionScreen, with those view models placed in a
 * ViewModelStore where the screen finds them. The mutable responses are set at the start of a
 * test, before any view model is built. Tracked events, resolve request bodies and navigation
 * events are gathered in lists, and the offline cases point a second papers API at a host that
 * does not resolve.
 */
package nl.pellatix.edition.feature.edition

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.pellatix.temptationsdk.find
import nl.garnolin.mcdpg.amalia.NoEndlessAnimations
import nl.pellatix.edition.feature.component.onboarding.dialog.OnboardingDialogViewViewModel
import nl.pellatix.edition.feature.component.onboarding.dialog.di.OnboardingDialogModule
import nl.pellatix.edition.feature.edition.edition.EditionScreen
import nl.pellatix.edition.feature.edition.noclassicpaperbanner.NoClassicPaperBannerViewModel
import nl.pellatix.edition.feature.edition.shared.PapersViewState
import nl.pellatix.edition.temptation.presentation.ui.PayWallPresenterViewModel
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.laidOutTexts
import nl.pellatix.edition.ui.texts
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import androidx.preference.PreferenceManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import nl.pellatix.common.DpgBrand
import nl.pellatix.data.repository.LargeFileDownloadConsentRepositoryImpl
import nl.pellatix.domain.cnv.preferences.SetUserConsentForLargeFileDownloadUseCase
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.domain.data.classic.paper.data.converters.ClassicPaperDtoMapper
import nl.pellatix.edition.domain.data.classic.paper.data.datasource.ClassicPaperLocalDataSourceImpl
import nl.pellatix.edition.domain.data.classic.paper.data.managers.PublicationCleanupManagerImpl
import nl.pellatix.edition.domain.data.classic.paper.data.repository.ClassicPaperRepositoryImpl
import nl.pellatix.edition.domain.data.classic.paper.domain.useCase.GetClassicPaperPdfUriDataUseCase
import nl.pellatix.edition.domain.data.classic.paper.domain.useCase.GetClassicPaperPublicationDataUseCase
import nl.pellatix.edition.domain.data.classic.paper.domain.useCase.GetLocalClassicPaperUseCase
import nl.pellatix.edition.domain.data.classic.paper.domain.useCase.GetLocalPublicationsIdsUseCase
import nl.pellatix.edition.domain.data.classic.paper.domain.useCase.UpdateClassicPaperStorageUseCase
import nl.pellatix.edition.domain.data.classic.paper.domain.useCase.UpdateLastOpenedPdfUseCase
import nl.pellatix.edition.domaindata.edition.data.datasource.remote.PapersApi
import nl.pellatix.edition.domaindata.edition.di.EditionDataModule
import nl.pellatix.edition.domaindata.edition.domain.model.EditionToggleSelection
import nl.pellatix.edition.feature.classic.paper.ClassicPaperViewModel
import nl.pellatix.edition.feature.classic.paper.ClassicPaperViewState
import nl.pellatix.edition.feature.classic.paper.di.ClassicPaperModule
import nl.pellatix.edition.feature.component.pdfviewer.presentation.model.PdfAction
import nl.pellatix.edition.feature.component.tracking.domain.AnalyticsDispatcher
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegateImpl
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.TrackingEvent
import nl.pellatix.edition.feature.edition.archive.ArchiveScreenViewModel
import nl.pellatix.edition.feature.edition.archive.ArchiveScreenViewState
import nl.pellatix.edition.feature.edition.classicpaper.EditionClassicPaperViewModel
import nl.pellatix.edition.feature.edition.classicpaper.LargeFilePermissionState
import nl.pellatix.edition.feature.edition.classicpaper.card.DownloadIndicatorState
import nl.pellatix.edition.feature.edition.di.EditionModule
import nl.pellatix.edition.feature.edition.edition.EditionViewModel
import nl.pellatix.edition.feature.edition.edition.mapper.EditionToolbarViewDataMapper
import nl.pellatix.edition.feature.edition.edition.model.EditionScreenViewState
import nl.pellatix.edition.feature.edition.shared.PapersDelegateImpl
import nl.pellatix.edition.feature.edition.shared.mapper.DownloadIndicatorViewDataMapper
import nl.pellatix.edition.identity.data.AuthRepositoryImpl
import nl.pellatix.edition.identity.domain.usecase.GetUserIdUseCase
import nl.pellatix.edition.identity.domain.usecase.IsLoggedInUseCase
import nl.pellatix.edition.identity.domain.usecase.ObserveIsLoggedInStateUseCase
import nl.pellatix.edition.identity.domain.usecase.ObserveLoggedInStateChangeUseCase
import nl.pellatix.edition.identity.domain.utils.AuthenticationFlowHelper
import nl.pellatix.edition.internal.storage.file.FileSystemStorageImpl
import nl.pellatix.local.preferences.datasource.UserPreferencesDataSourceImpl
import nl.pellatix.edition.local.publications.di.LocalPublicationsModule
import nl.pellatix.edition.navigation.model.ArticleDestination
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.temptation.data.repository.PayWallRepositoryImpl
import nl.pellatix.edition.temptation.domain.usecase.GetPayWallStateUseCase
import nl.pellatix.edition.ui.components.toggle.ToggleSelection
import nl.pellatix.network.di.NetworkModule
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The edition tab against the papers API on a local server: the live papers with the
 * classic/digital toggle, the archive sheet that selects another paper for the same tab, the
 * classic paper download (with the cellular consent) that opens the reader, and the reader itself.
 */
@RunWith(RobolectricTestRunner::class)
class EditionTabTest {

    /**
     * One application context serves every repository, store and activity in a test.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val brand = DpgBrand.Volkskrant
    /**
     * Defaults to 503, so a test that sets no papers sees a server error; twoPapers replaces it.
     */
    private var papers = MockResponse().setResponseCode(503)
    /**
     * Replaced only in the paywall test.
     */
    private var payWalls = MockResponse().setResponseCode(404) // the paywall server: no paywalls
    /**
     * Synchronized because the server's dispatcher thread adds to it while the test thread reads
     * it.
     */
    private val resolved = java.util.Collections.synchronizedList(mutableListOf<String>())
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // Paths are matched exactly, including the "count=7" query; anything else gets a 404.
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path == "/app/papers?count=7" -> papers
                // The archive is rebuilt for each request, so every download gets a complete zip.
                request.path == "/app/papers/classic/c-1" -> MockResponse().setBody(paperArchive())
                // Each resolve request body is recorded before the current paywall response is
                // returned.
                request.path == "/temptation/resolve" -> payWalls.also { resolved += request.body.readUtf8() }
                else -> MockResponse().setResponseCode(404)
            }
        }
        // Started inside the initializer, so server.url works in the field initializers below; the
        // server field has to stay above them.
        start(java.net.InetAddress.getByName("127.0.0.1"), 0)
    }
    /**
     * Filled by the delegate below and read by await polling and the final assertions.
     */
    private val tracked = mutableListOf<TrackingEvent>()
    /**
     * Release mode makes the delegate drop scoped events that arrive without a scope instead of
     * throwing.
     */
    private val tracking = TrackingDelegateImpl(
        object : AnalyticsDispatcher {
            override fun track(trackingEvent: TrackingEvent) {
                tracked += trackingEvent
            }

            override fun newPlainEvent(name: String, data: Map<String, Any?>) = Unit
        },
        isDebugBuild = false,
    )
    private val dataModule = EditionDataModule()
    /**
     * The default preferences are shared by the local classic paper source and the cleanup manager
     * built from the same fields.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Downloaded classic papers are stored through the file system storage and indexed in the
     * shared preferences.
     */
    private val localSource = ClassicPaperLocalDataSourceImpl(FileSystemStorageImpl(context), prefs)
    private val classicPapers = ClassicPaperRepositoryImpl(localSource, ClassicPaperDtoMapper())
    /**
     * The downloaded-publications repository sits on the local publications database from the same
     * module's providers.
     */
    private val publications = LocalPublicationsModule.let {
        it.provideDownloadedPublicationRepository(it.provideDownloadedPublicationDao(it.provideLocalPublicationsDB(context)))
    }
    /**
     * Each call builds a fresh network module whose base host is set to host; the offline tests
     * pass a host under .invalid, which does not resolve.
     */
    private fun papersApi(host: String) = NetworkModule().let { network ->
        val hosts = network.provideApiHostRepo(context).apply { appBaseHost = host }
        // The Retrofit builder and base URL are derived from the brand and that host resolver.
        dataModule.providePapersApi(
            network.provideRetrofitBuilder(context, brand),
            network.provideAppBaseUrl(network.provideApiHostResolver(context, hosts)),
        )
    }
    /**
     * A base of "/app/" puts the papers requests under the path prefix the dispatcher answers.
     */
    private val papersApi = papersApi(server.url("/app/").toString())
    /**
     * One toggle repository is shared by the edition view model and the archive tracking, so a
     * toggle change shows up in the archive's page_identifier.
     */
    private val toggleRepository = dataModule.provideEditionToggleStateRepository(context)
    private val auth = AuthRepositoryImpl(context)
    /**
     * Combines remote archive papers with locally stored classic papers and downloaded publication
     * ids.
     */
    private fun papersDelegate(api: PapersApi): PapersDelegateImpl = EditionModule.providePapersDelegate(
        dataModule.provideGetArchivePapersUseCase(dataModule.provideArchivePapersRepository(api)),
        GetLocalClassicPaperUseCase(classicPapers),
        GetLocalPublicationsIdsUseCase(publications),
        context,
    )
    /**
     * One delegate instance is shared by the edition, archive and classic view models, so a
     * selection made in the archive changes what the edition shows.
     */
    private val papersDelegate = papersDelegate(papersApi)

    @get:Rule
    val noEndlessAnimations = NoEndlessAnimations()

    @After
    fun tearDown() = server.shutdown()

    /**
     * The classic paper archive as a zip. Its publication.json has two pages, and the second has
     * hit boxes "b" and "c", so a tap on page index 1 can open article "b".
     */
    private fun paperArchive() = Buffer().write(
        ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { zip ->
                listOf(
                    "publication.json" to """{"publicationDate":"2024-03-05T06:00:00","pages":[{"hitBoxLayers":[{"id":"a"}]},{"hitBoxLayers":[{"id":"b"},{"id":"c"}]}]}""",
                    "paper.pdf" to "%PDF-1.4",
                    "cover.jpg" to "jpg",
                ).forEach { (name, text) ->
                    zip.putNextEntry(ZipEntry(name))
                    // The entries are written as UTF-8 text, and use closes the zip stream so the
                    // archive is finished before the bytes are read.
                    zip.write(text.toByteArray())
                }
            }
        }.toByteArray(),
    )

    /**
     * The first paper has classic c-1, which matches the archive path, and digital d-1; the second
     * paper has only digital d-2.
     */
    private fun twoPapers() {
        papers = MockResponse().setBody(
            """[{"date":"2024-03-05T06:00:00","title":"Dinsdag","classic":{"id":"c-1","type":"NEWS","coverImageId":"img-1","coverOriginalWidth":800,"coverOriginalHeight":1000},"digital":{"id":"d-1"}},
               {"date":"2024-03-04T06:00:00","digital":{"id":"d-2"}}]""",
        )
    }

    /**
     * Every call makes a new view model. The paywall repository is based at "/temptation/", so its
     * resolve call reaches the dispatcher's resolve path.
     */
    private fun editionViewModel(brand: DpgBrand = this.brand, papers: PapersDelegateImpl = papersDelegate) = EditionViewModel(
        EditionToolbarViewDataMapper(),
        EditionModule.provideEditionViewDataMapper(brand),
        GetPayWallStateUseCase(context, PayWallRepositoryImpl(context, server.url("/temptation/").toString())),
        dataModule.provideSetPreferredEditionToggleStateUseCase(toggleRepository),
        dataModule.provideGetEditionToggleStateUseCase(toggleRepository, brand),
        ObserveIsLoggedInStateUseCase(auth),
        ObserveLoggedInStateChangeUseCase(auth),
        papers,
        SavedStateHandle(),
    )

    /** The edition tab as the app's edition graph shows it, with [models] as the view models that Hilt would give its screens. */
    private fun show(vararg models: ViewModel): ActivityController<ComponentActivity> {
        // A fresh store for each show call, so view models from earlier screens are not reused.
        val owner = object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore()
        }
        // The factory hands back the prebuilt instance, and indexing by the model's class stores
        // it under that class's default key.
        models.forEach { model ->
            ViewModelProvider(owner, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = model as T
            })[model::class.java]
        }
        // setup() brings the activity to resumed before the content is set.
        return Robolectric.buildActivity(ComponentActivity::class.java).setup().also { controller ->
            controller.get().setContent {
                // Providing the owner makes view model lookups inside EditionScreen return the
                // instances stored above.
                CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                    AppTheme(brand = brand) { EditionScreen(onNavigationEvent = {}, onNavigateToPaywallEvent = {}) }
                }
            }
        }
    }

    /** Idles the main looper until [block] gives an answer that is not null; [state] tells what was seen instead. */
    private fun <T : Any> await(state: () -> Any? = { null }, block: suspend () -> T?): T = runBlocking {
        // A ten-second limit, after which the failure message includes what state() reports.
        val end = System.currentTimeMillis() + 10_000
        var value: T? = null
        while (value == null && System.currentTimeMillis() < end) {
            // Idling each round lets main-dispatched coroutines move forward before block checks
            // again.
            shadowOf(Looper.getMainLooper()).idle()
            value = block()
            // A 20 ms pause gives the server, network and disk threads time between rounds.
            if (value == null) kotlinx.coroutines.delay(20)
        }
        value ?: throw AssertionError("timed out; seen: ${state()}")
    }

    @Test
    fun livePapersShowWithTheToggleAndTheArchiveSelectsAnotherPaper() {
        // The papers must be set before any view model or delegate fetches.
        twoPapers()
        val edition = editionViewModel()
        val archive = ArchiveScreenViewModel(
            EditionModule.provideArchiveViewStateMapper(brand),
            EditionModule.provideEditionArchiveTrackingDelegate(tracking, dataModule.provideGetEditionToggleStateUseCase(toggleRepository, brand)),
            papersDelegate,
        )
        // Live content for the first paper shows its digital id, d-1.
        val live = await({ edition.viewState.value }) { edition.viewState.value as? EditionScreenViewState.Content.LiveScreenViewData }
        assertEquals("d-1", live.paperViewData.digitalPaperId)
        // The toggle starts on Classic, which the header shows as the first toggle option.
        assertEquals(EditionToggleSelection.Classic, live.editionToggleSelection)
        assertEquals(ToggleSelection.First, live.headerViewData.toggleViewData?.selection)

        val items = await({ archive.viewState.value }) { (archive.viewState.value as? ArchiveScreenViewState.LiveContent)?.archiveItems }
        // Archive items use the classic id where a paper has one (c-1), otherwise the digital id
        // (d-2), and the first item starts selected.
        assertEquals(listOf("c-1", "d-2"), items.map { it.id })
        assertEquals(listOf(true, false), items.map { it.isEditionSelected })

        // The selection goes through the shared delegate, so the edition view model moves to d-2.
        archive.selectMobileEdition("d-2")
        await({ edition.viewState.value }) { (edition.viewState.value as? EditionScreenViewState.Content.LiveScreenViewData)?.takeIf { it.paperViewData.digitalPaperId == "d-2" } }

        // The second toggle option maps to the Digital edition selection.
        edition.onToggleClick(ToggleSelection.Second)
        await({ edition.viewState.value }) { (edition.viewState.value as? EditionScreenViewState.Content.LiveScreenViewData)?.takeIf { it.editionToggleSelection == EditionToggleSelection.Digital } }
        // The screen view is sent after the toggle change, so its page_identifier reads "digital"
        // from the shared toggle repository.
        archive.trackScreenView()
        val screen = await({ tracked }) { tracked.lastOrNull() as? FirebaseTrackingEvent }
        assertEquals("paper archive", screen.parameters["screen_name"])
        assertEquals("digital", screen.parameters["page_identifier"])
    }

    @Test
    fun aServerErrorShowsTheErrorAndOfflineWithoutStoredPapersToo() {
        // papers is still the 503 default here.
        val edition = editionViewModel()
        await { edition.viewState.value as? EditionScreenViewState.Error }
        // offline (no host found) with no paper stored
        val offline = papersDelegate(papersApi("http://offline.invalid/app/"))
        val offlineEdition = editionViewModel(papers = offline)
        // Both must hold: the edition shows Error, and the offline delegate's state text contains
        // "Other".
        await({ offline.papersViewState.value }) { (offlineEdition.viewState.value as? EditionScreenViewState.Error)?.takeIf { offline.papersViewState.value.toString().contains("Other") } }
    }

    @Test
    fun onCellularAClassicPaperDownloadsAfterConsentAndOpensInTheReader() {
        // The active network is made to report cellular transport, so a classic download needs
        // consent first.
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val cellular = ShadowNetworkCapabilities.newInstance()
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, cellular)
        // Consent is kept in a DataStore file in filesDir under a fixed name.
        val consent = LargeFileDownloadConsentRepositoryImpl(
            UserPreferencesDataSourceImpl(PreferenceDataStoreFactory.create { File(context.filesDir, "edition_test.preferences_pb") }),
        )
        twoPapers()
        // The two classic paper repositories are separate instances over the same local source and
        // API.
        val classic = EditionClassicPaperViewModel(
            SetUserConsentForLargeFileDownloadUseCase(consent),
            EditionModule.provideShouldAskUserConsentForLargeFileDownloadUseCase(context, consent),
            dataModule.provideIsClassicPaperDownloadedUseCase(dataModule.provideEditionClassicPaperRepository(localSource, papersApi)),
            dataModule.provideClassicPaperDownloadUseCase(dataModule.provideEditionClassicPaperRepository(localSource, papersApi)),
            UpdateClassicPaperStorageUseCase(publications, PublicationCleanupManagerImpl(publications, FileSystemStorageImpl(context), prefs)),
            DownloadIndicatorViewDataMapper(),
            EditionModule.provideEditionClassicPaperTrackingDelegate(context, AuthenticationFlowHelper(auth), auth, brand, tracking),
            papersDelegate,
        )
        val navigation = mutableListOf<NavigationEvent>()
        // Collects navigation events into the list from the moment of the call until cancelled.
        val collecting = kotlinx.coroutines.GlobalScope.launchCollect(classic.navigateEvent, navigation)
        // Fetches the papers directly, since nothing else starts a fetch in this test.
        runBlocking { papersDelegate.fetchPapers() }
        // Only one card appears because only the first paper has a classic edition.
        val card = await { classic.publicationCards.value.singleOrNull() }
        // Nothing is stored yet, so the card starts ready for download.
        assertEquals(DownloadIndicatorState.ReadyForDownload, card.downloadIndicatorViewData.state)

        // On cellular without consent, the click is expected to open the consent dialog instead of
        // downloading.
        classic.onClassicPaperClick(card.paper)
        val dialog = await { classic.largeFileDownloadPermissionState.value as? LargeFilePermissionState.ShowDialog }
        // The dialog is dismissed first, then a one-time consent is given for the paper it
        // carried.
        classic.onDismissLargeFileDownloadDialog()
        classic.onAllowOnceLargeFileDownload(dialog.paper)
        // Once the download finishes, a ClassicPaper navigation event is emitted for c-1.
        val opened = await { navigation.firstOrNull() as? NavigationEvent.ClassicPaper }
        assertEquals("c-1", opened.classicPaperId)
        // The indicator map is keyed by classic paper id.
        assertEquals(DownloadIndicatorState.Downloaded, classic.downloadIndicatorStates.value["c-1"])
        collecting.cancel()

        // The reader gets the id and date through the saved-state keys it reads, with the date
        // taken from the navigation event.
        val reader = ClassicPaperViewModel(
            SavedStateHandle(mapOf("EXTRA_CLASSIC_PAPER_ID" to "c-1", "EXTRA_CLASSIC_PAPER_DATE" to opened.classicPaperDate)),
            GetClassicPaperPdfUriDataUseCase(classicPapers),
            GetClassicPaperPublicationDataUseCase(classicPapers),
            UpdateLastOpenedPdfUseCase(classicPapers),
            ClassicPaperModule.provideClassicPaperTrackingDelegate(context, brand, GetUserIdUseCase(auth), IsLoggedInUseCase(auth), tracking),
        )
        val pdf = await { reader.viewState.value as? ClassicPaperViewState.Success }
        // The reader's URI points to the PDF unpacked under the c-1 folder.
        assertTrue(pdf.cnvLocalUri.path!!.endsWith("c-1/paper.pdf"))
        reader.handleToolbarAction(ToolbarViewData.ToolbarAction.Overview)
        assertTrue(reader.isOverviewVisible.value)
        // Selecting a page in the overview closes the overview again.
        reader.handlePdfAction(PdfAction.OverviewPageSelected(1))
        assertEquals(false, reader.isOverviewVisible.value)
        val readerEvents = mutableListOf<NavigationEvent>()
        // Collection starts before the page clicks, so the first emitted event is not missed.
        val readerCollecting = kotlinx.coroutines.GlobalScope.launchCollect(reader.navigateEvent, readerEvents)
        // A tap on the second page opens the first article on it once the paper's data is read.
        val article = await { reader.handlePdfAction(PdfAction.PageClicked(1)); readerEvents.firstOrNull() }
        readerCollecting.cancel()
        // Page index 1 is the second page, whose first hit box is "b".
        assertEquals(NavigationEvent.Articles(ArticleDestination.ClassicPaper("b", "c-1")), article)
        // Checked through each event's text, so the overview screen view must mention "newspaper
        // overview".
        assertTrue(tracked.any { "newspaper overview" in it.toString() })

        // Offline (no host found), the tab shows the downloaded paper under the local header, whose button fetches the papers again.
        val offline = papersDelegate(papersApi("http://offline.invalid/app/"))
        // The screen looks up an onboarding view model as well, so one is built with the same
        // tracking.
        val onboarding = OnboardingDialogModule.provideOnboardingDialogRepository(context).let {
            OnboardingDialogViewViewModel(
                brand,
                OnboardingDialogModule.provideGetOnboardingDialogItemsUseCase(it),
                OnboardingDialogModule.provideMarkOnboardingFeatureAsShownUseCase(it),
                OnboardingDialogModule.provideOnboardingDialogViewDataMapper(brand),
                OnboardingDialogModule.provideOnboardingDialogTrackingDelegate(tracking),
            )
        }
        // Only the edition view model uses the offline delegate; the classic view model keeps the
        // online one and its downloaded paper.
        val tab = show(editionViewModel(papers = offline), classic, onboarding)
        val view = tab.get().window.decorView
        // "Read newspaper" is the local header's button, laid out once the offline state is shown.
        idleUntil { "Read newspaper" in laidOutTexts(view) }
        assertTrue(texts(view).toString(), texts(view).containsAll(listOf("No internet connection", "You can read the newspapers you downloaded earlier.")))
        val states = mutableListOf<PapersViewState>()
        // Collecting starts before the click, so a short Loading state is captured.
        val watching = kotlinx.coroutines.GlobalScope.launchCollect(offline.papersViewState, states)
        click(view, "Read newspaper")
        idleUntil { states.any { it is PapersViewState.Loading } }
        watching.cancel()
        // close() destroys the activity and ends its composition.
        tab.close()
        assertTrue(states.toString(), states.any { it is PapersViewState.Loading })
    }

    @Test
    fun aPaperlessBrandShowsTheDateSelectorWithoutToggleOverTheNoPaperBannerAndTheSelectorOpensTheArchive() {
        // A single digital-only paper for the paperless brand.
        papers = MockResponse().setBody("""[{"date":"2024-03-05T06:00:00","digital":{"id":"d-1"}}]""")
        val margriet = DpgBrand.Margriet
        val archive = ArchiveScreenViewModel(
            EditionModule.provideArchiveViewStateMapper(margriet),
            EditionModule.provideEditionArchiveTrackingDelegate(tracking, dataModule.provideGetEditionToggleStateUseCase(toggleRepository, margriet)),
            papersDelegate,
        )
        // The no-classic-paper banner and archive view models are supplied because the paperless
        // layout asks for them.
        val tab = show(editionViewModel(margriet), NoClassicPaperBannerViewModel(), archive)
        val view = tab.get().window.decorView
        // The banner text is read from resources, so the check follows the app's string.
        val banner = context.getString(R.string.PaperLandingPage_noClassicPaper_message)
        idleUntil { banner in laidOutTexts(view) }
        val shown = texts(view)
        assertTrue(shown.toString(), shown.containsAll(listOf("CHOOSE DATE", banner)))
        // No "DIGITAL" text means no classic/digital toggle is rendered.
        assertFalse(shown.toString(), "DIGITAL" in shown)

        // The date selector opens the archive sheet, which tracks its screen view; the test then
        // expects a dialog to be showing.
        click(view, "CHOOSE DATE")
        idleUntil { tracked.any { (it as? FirebaseTrackingEvent)?.parameters?.get("screen_name") == "paper archive" } }
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        tab.close()
    }

    @Test
    fun aLivePaperWithPaywallsShowsTheBlockingPaywallInstead() {
        twoPapers()
        // reducedContent with one paywall template holding a single text view, which the screen
        // should render.
        payWalls = MockResponse().setBody(
            """{"reducedContent":true,"payWalls":[{"position":"none","template":{"kind":"verticalContainer","views":[{"kind":"text","text":"Subscribe to read the paper"}]}}]}""",
        )
        val edition = editionViewModel()
        val tab = show(edition, PayWallPresenterViewModel(context))
        val view = tab.get().window.decorView
        // The paywall text is found in the view tree and must be attached to the window, not just
        // created.
        idleUntil { view.find("Subscribe to read the paper")?.isAttachedToWindow == true }
        assertTrue(edition.viewState.value.toString(), edition.viewState.value is EditionScreenViewState.BlockingPayWall)
        assertTrue(view.find("Subscribe to read the paper")!!.isAttachedToWindow)
        assertFalse("CHOOSE DATE" in texts(view))
        // The first resolve request asks about d-1, the first paper's digital id.
        assertEquals("d-1", JSONObject(resolved.first()).getString("contentId"))
        tab.close()
    }

    /**
     * Launches on Unconfined, so collection starts on the calling thread right away, and returns
     * the Job used to cancel it.
     */
    private fun <T> kotlinx.coroutines.CoroutineScope.launchCollect(flow: Flow<T>, into: MutableList<in T>) =
        launch(kotlinx.coroutines.Dispatchers.Unconfined) { flow.collect { into += it } }
}
