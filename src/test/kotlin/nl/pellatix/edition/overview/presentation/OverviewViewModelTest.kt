/*
 * Drives the overview screen's view models against a local MockWebServer, wired by hand from the
 * same provider functions the DI modules expose. Each test therefore reads real JSON through
 * Retrofit, the page and archive mappers and the view-data mappers. Responses are queued in the
 * order the view model will ask for them. A test starts its collectors on GlobalScope and then
 * polls the view model's state flows with await, which keeps running the Robolectric main looper
 * until the expected state appears. Analytics events go to an in-memory list, so the tests can
 * check what a screen view, a teaser tap and a load-more sent.
 */
package nl.pellatix.edition.overview.presentation

import android.content.res.Resources
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import java.io.InputStream
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import nl.pellatix.common.DpgBrand
import nl.pellatix.common.resource.AndroidResourceProvider
import nl.pellatix.edition.feature.component.tracking.domain.AnalyticsDispatcher
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegateImpl
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.TrackingEvent
import nl.pellatix.edition.identity.data.AuthRepositoryImpl
import nl.pellatix.edition.identity.domain.usecase.ObserveLoggedInStateChangeUseCase
import nl.pellatix.edition.identity.domain.utils.AuthenticationFlowHelper
import nl.pellatix.edition.navigation.model.ArticleDestination
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.overview.data.OverviewPageMapper
import nl.pellatix.edition.overview.di.OverviewPageModule
import nl.pellatix.edition.overview.domain.usecase.GetOverviewNavigationUseCase
import nl.pellatix.edition.overview.domain.usecase.GetOverviewPageUseCase
import nl.pellatix.edition.overview.domain.usecase.LoadMoreOverviewArchiveItemsUseCase
import nl.pellatix.edition.overview.presentation.blocks.listitem.loadmore.OverviewLoadMoreState
import nl.pellatix.edition.overview.presentation.di.OverviewPresentationModule
import nl.pellatix.edition.overview.presentation.model.OverviewFeaturedContentViewData
import nl.pellatix.edition.overview.presentation.model.OverviewListItemViewData
import nl.pellatix.edition.overview.presentation.model.UnsupportedBlockViewData
import nl.pellatix.edition.overview.presentation.pager.OverviewDestinationType
import nl.pellatix.edition.overview.presentation.pager.OverviewPagerViewModel
import nl.pellatix.edition.overview.presentation.screen.OverviewPageInteraction
import nl.pellatix.edition.overview.presentation.screen.OverviewViewModel
import nl.pellatix.edition.overview.presentation.screen.OverviewViewState
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewDataMapper
import nl.pellatix.edition.ui.components.load.LoadMoreState
import nl.pellatix.network.di.NetworkModule
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OverviewViewModelTest {

    /**
     * JUnit makes a new instance of this class for each test, so each test gets its own server,
     * tracked list and auth repository.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Port 0 lets the system pick a free port on the loopback address; the server is already
     * listening when the api below reads its URL.
     */
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
    /**
     * Filled by the dispatcher in tracking() and never cleared, which holds because the list
     * belongs to a single test instance.
     */
    private val tracked = mutableListOf<TrackingEvent>()
    private val brand = DpgBrand.Parool
    /**
     * One repository instance is handed to the login use case, the authentication helper and the
     * tracking, so all of them see the same login state.
     */
    private val auth = AuthRepositoryImpl(context)

    /**
     * Shuts the server down after every test, so its port and threads do not outlive the test
     * instance.
     */
    @After
    fun tearDown() = server.shutdown()

    /**
     * Built on first use, after the server has started, so the host repository can point at the
     * server's "/app/" URL before the base URL is resolved for Retrofit; every request path
     * asserted below therefore starts with "/app/".
     */
    private val api by lazy {
        val network = NetworkModule()
        val hosts = network.provideApiHostRepo(context).apply { appBaseHost = server.url("/app/").toString() }
        OverviewPageModule.provideOverviewSectionsApi(
            network.provideRetrofitBuilder(context, brand),
            network.provideAppBaseUrl(network.provideApiHostResolver(context, hosts)),
        )
    }

    /**
     * Builds the page analytics with a dispatcher whose track records every event into tracked and
     * whose newPlainEvent does nothing, plus a resource provider that forwards to the test
     * application; each call makes a new instance.
     */
    private fun tracking() = OverviewPresentationModule.provideOverviewPageAnalyticsTracking(
        context, brand, AuthenticationFlowHelper(auth), auth,
        TrackingDelegateImpl(object : AnalyticsDispatcher {
            override fun track(trackingEvent: TrackingEvent) {
                tracked += trackingEvent
            }

            override fun newPlainEvent(name: String, data: Map<String, Any?>) = Unit
        }, isDebugBuild = true),
        object : AndroidResourceProvider {
            override fun getString(resId: Int) = context.getString(resId)
            override fun openRawResource(resId: Int): InputStream = context.resources.openRawResource(resId)
            override fun getResources(): Resources = context.resources
        },
    )

    /**
     * Assembles the view model for one url path; the content-item mapper is built on the element
     * mapper, and both are handed to the page view-data mapper and to the archive pagination
     * delegate.
     */
    private fun viewModel(urlPath: String): OverviewViewModel {
        val module = OverviewPresentationModule
        val element = module.provideContentElementViewDataMapper(brand)
        val contentItem = module.provideContentItemViewDataMapper(brand, PremiumLabelViewDataMapper(), element)
        return OverviewViewModel(
            urlPath,
            GetOverviewPageUseCase(api, OverviewPageMapper()),
            ObserveLoggedInStateChangeUseCase(auth),
            module.provideOverviewViewDataMapper(brand, contentItem, element),
            module.provideOverviewViewStateMapper(),
            tracking(),
            module.provideArchivePaginationDelegate(brand, LoadMoreOverviewArchiveItemsUseCase(api, OverviewPageMapper()), contentItem),
        )
    }

    /**
     * Polls block until it returns without throwing, idling the main looper before each try so
     * posted work and state updates go through; a failed cast or check counts as not yet. After 10
     * seconds withTimeout throws TimeoutCancellationException, which fails the test.
     */
    private fun <T> await(block: suspend () -> T): T = runBlocking {
        withTimeout(10_000) {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                // runCatching swallows a failed try, while a success leaves the whole withTimeout
                // block with that value.
                runCatching { return@withTimeout block() }
                kotlinx.coroutines.delay(20)
            }
            // Never runs; it ends the lambda with type Nothing, because the while loop is a
            // statement and would otherwise make the lambda return Unit instead of T.
            @Suppress("UNREACHABLE_CODE") error("")
        }
    }

    /**
     * JSON for a text-only default article teaser whose tap action opens the article shortId and
     * whose text element carries title.
     */
    private fun item(shortId: String, title: String) = """
        {"contentVariant":"DEFAULT_ARTICLE","isPremium":false,"tapAction":{"actionType":"ARTICLE","shortId":"$shortId"},
         "footer":{"footerType":"AUTHOR","authorName":"Anna"},
         "contentElement":{"elementType":"TEXT_ONLY","text":{"alignment":{"horizontal":"start"},"label":null,"subLabel":null,"title":"$title","intro":null}}}
    """

    @Test
    fun showsAPageTapsNavigateAndLoadMoreAppendsTheArchive() {
        // One group of three blocks: a featured teaser, a content list on page 1 with a next page,
        // and a block type the mapper does not know, which must come out as
        // UnsupportedBlockViewData without failing the page.
        server.enqueue(MockResponse().setBody("""
            {"id":"p1","type":"SECTION","slug":"sport","blockGroups":[
              {"title":"Top","style":{"colorTheme":"PRIMARY"},"blocks":[
                {"blockType":"FEATURED_CONTENT","style":{"mediaPadding":"none"},"content":${item("a1", "First")}},
                {"blockType":"CONTENT_LIST","content":[${item("a2", "Second")}],"pagination":{"page":1,"hasNextPage":true}},
                {"blockType":"SOMETHING_NEW"}]}]}
        """))
        // Second in the queue, so it answers the load-more request; hasNextPage false marks it as
        // the last archive page.
        server.enqueue(MockResponse().setBody("""{"contentItems":[${item("b1", "Older")}],"page":2,"hasNextPage":false}"""))
        val model = viewModel("sport")
        val events = mutableListOf<NavigationEvent>()
        // UNDISPATCHED runs the collector right here up to its first suspension, so it is
        // subscribed before any navigation event can be emitted.
        GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) { model.navigateEvent.collect { events += it } }
        // A collector with an empty body, there only to keep the view state subscribed while await
        // reads its value.
        GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) { model.viewState.collect {} }

        // Before the page arrives the cast fails and await retries; after that it returns the
        // Success view data.
        val page = await { (model.viewState.value as OverviewViewState.Success).viewData }
        // takeRequest hands out requests in arrival order, so this is the page request: the url
        // path under the api's "/app/" base.
        assertEquals("/app/overview/page/sport", server.takeRequest().path)
        val blocks = page.groups.single().blocks
        val featured = blocks[0] as OverviewFeaturedContentViewData
        val list = blocks[1] as OverviewListItemViewData
        assertEquals(1, list.pagination?.page)
        assertEquals(UnsupportedBlockViewData::class, blocks[2]::class)

        // Sent before the tap, so the check at the end finds exactly one screen_view event.
        model.trackScreenInfoEvent()
        model.onInteraction(OverviewPageInteraction.Tap(featured.content))
        // The navigation event arrives asynchronously, so await retries the check until the
        // collector has added it.
        await { check(events.size == 1) }
        assertEquals(NavigationEvent.Articles(ArticleDestination.Default("a1")), events.single())

        // The content list reported page 1 with a next page, so load more asks the archive of the
        // page with id p1 for page 2.
        model.onInteraction(OverviewPageInteraction.LoadMore)
        val loaded = await { (model.loadMoreState.value as OverviewLoadMoreState.Success).viewData }
        assertEquals("/app/overview/page/p1/archive?page=2", server.takeRequest().path)
        // Two items: the list's own a2 with the archive's b1 appended.
        assertEquals(2, loaded.items.size)
        // The last archive page has no next page, so the load-more button goes.
        assertNull(loaded.pagination)
        // The list inside the page state is checked on its own, waiting until it too shows both
        // items.
        val shown = await { ((model.viewState.value as OverviewViewState.Success).viewData.groups.single().blocks[1] as OverviewListItemViewData).also { check(it.items.size == 2) } }
        assertNull(shown.pagination)
        // The screen view, the tap and the load-more click are tracked in the page's scope.
        val sent = tracked.filterIsInstance<FirebaseTrackingEvent>()
        // single fails on zero or on several matches, so the screen view must be tracked exactly
        // once.
        assertEquals("section sport", sent.single { it.name == "screen_view" }.parameters["screen_name"])
        val click = sent.single { it.parameters["event"] == "teaser_click" }.parameters
        // The teaser click carries the featured item's short id and title, and the same screen
        // name as the screen view.
        assertEquals(listOf("a1", "First", "section sport"), listOf(click["teaser_content_id"], click["teaser_title"], click["screen_name"]))
        // Exactly one load_more event for the one load-more interaction.
        assertEquals(1, sent.count { it.parameters["event"] == "load_more" })
    }

    @Test
    fun aFailedPageShowsAnErrorAndAFailedArchivePageResetsTheButton() {
        // The 503 answers the first page request, so loading ends in Error.
        server.enqueue(MockResponse().setResponseCode(503))
        val model = viewModel("sport")
        // The screen collects the state; it is shared only while someone does.
        GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) { model.viewState.collect {} }
        await { check(model.viewState.value is OverviewViewState.Error) }
        // No page had loaded before the failure, so there is no earlier state to fall back on.
        assertNull((model.viewState.value as OverviewViewState.Error).lastValidState)

        // Queued in call order: the retry gets this page, and the load-more request after it gets
        // the 503 below.
        server.enqueue(MockResponse().setBody("""
            {"id":"p1","type":"SECTION","slug":"sport","blockGroups":[{"title":"Rest","style":{"colorTheme":"SECONDARY"},"blocks":[
              {"blockType":"CONTENT_LIST","content":[${item("a2", "Second")}],"pagination":{"page":1,"hasNextPage":true}}]}]}
        """))
        server.enqueue(MockResponse().setResponseCode(503))
        // The retry requests the page again and takes the next queued response.
        model.onRetryClick()
        await { check(model.viewState.value is OverviewViewState.Success) }
        model.onInteraction(OverviewPageInteraction.LoadMore)
        // The failed archive request first shows up as Error in the load-more state.
        await { check(model.loadMoreState.value is OverviewLoadMoreState.Error) }
        // Then waits until the list's load-more button is back to Idle, so it can be pressed
        // again.
        val list = await {
            ((model.viewState.value as OverviewViewState.Success).viewData.groups.single().blocks.single() as OverviewListItemViewData)
                .also { check(it.pagination?.loadMore?.state == LoadMoreState.Idle) }
        }
        // Still only a2: a failed archive page appends nothing.
        assertEquals(1, list.items.size)
    }

    @Test
    fun thePagerShowsTheTabsAroundASectionPage() {
        server.enqueue(MockResponse().setBody(
            """{"title":"Sport","selectedIndex":1,"items":[{"title":"Voetbal","urlPath":"sport/voetbal"},{"title":"Tennis","urlPath":"sport/tennis"}]}""",
        ))
        // The saved state carries the route's arguments: the url path, the title and the
        // destination type.
        val model = OverviewPagerViewModel(
            SavedStateHandle(mapOf("urlPath" to "sport/tennis", "title" to "Sport", "destinationType" to OverviewDestinationType.Section)),
            GetOverviewNavigationUseCase(api, OverviewPageMapper()),
            OverviewPresentationModule.provideOverviewPagerViewDataMapper(brand),
            tracking(),
        )
        // Before the navigation has loaded, the pager holds only the route's own page.
        assertEquals(listOf("sport/tennis"), model.pageUrlPaths(null))
        val tabs = await { model.viewData.value!! }
        // The navigation request uses the same url path as the route.
        assertEquals("/app/overview/navigation/sport/tennis", server.takeRequest().path)
        // selectedIndex 1 is the Tennis item, the route's own page.
        assertEquals(1, tabs.selectedIndex)
        // Once the tabs are known, the pages follow the tab order, with the route's page at the
        // selected index.
        assertEquals(listOf("sport/voetbal", "sport/tennis"), model.pageUrlPaths(tabs))
    }
}
