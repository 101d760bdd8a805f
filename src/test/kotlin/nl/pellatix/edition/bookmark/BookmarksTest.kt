/*
 * Drives the bookmarks screen from start to end against a local mock server. Real network,
 * bookmark, feed, auth and tracking objects are wired by hand, and a view model built from them is
 * handed to the composed screen through a custom ViewModelStoreOwner. One test covers login state,
 * paging, navigation on a click, removal of an un-bookmarked article, and a failing refresh
 * followed by a retry. The steps share the server, its listFails flag and the login singletons, so
 * they must run in the order written.
 */
package nl.pellatix.edition.bookmark

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlinx.coroutines.runBlocking
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.bookmark.data.BookmarkRepositoryImpl
import nl.pellatix.edition.bookmark.di.BookmarkModule
import nl.pellatix.edition.bookmark.domain.ObserveBookmarksUseCase
import nl.pellatix.edition.bookmark.ui.BookmarkListState
import nl.pellatix.edition.bookmark.ui.BookmarksScreen
import nl.pellatix.edition.feature.component.tracking.domain.AnalyticsDispatcher
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegateImpl
import nl.pellatix.edition.feature.component.tracking.model.event.TrackingEvent
import nl.pellatix.edition.feed.data.FeedRepository
import nl.pellatix.edition.feed.di.FeedModule
import nl.pellatix.edition.identity.data.AuthRepositoryImpl
import nl.pellatix.edition.identity.domain.usecase.ObserveIsLoggedInStateUseCase
import nl.pellatix.edition.identity.domain.utils.AuthenticationFlowHelper
import nl.pellatix.edition.list.teaser.ui.ListInteraction
import nl.pellatix.edition.navigation.model.ArticleDestination
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.laidOutTexts
import nl.pellatix.edition.ui.texts
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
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
import org.robolectric.annotation.Config

/**
 * The bookmarks list from a local server: asks a logged-out user to log in, shows a logged-in user's bookmarks a
 * page at a time, drops one that is un-bookmarked, and shows an error with a retry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp") // the whole list in view, whatever the machine's font metrics
class BookmarksTest {

    private val context = RuntimeEnvironment.getApplication()
    private val brand = DpgBrand.Trouw
    /**
     * When true, every bookmarks list request fails with 500, whether it is the first page or a
     * later one.
     */
    private var listFails = false
    /**
     * Started at construction, so its URL is known when the test points the app host at it.
     */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // The failure branch is checked first so that, while listFails is set, it takes
            // precedence over both page responses.
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                listFails && request.path!!.startsWith("/app/lists/bookmarks") -> MockResponse().setResponseCode(500)
                // First page: two teasers, hasMoreTeasers true, and lastTeaserNumber 2 as the
                // cursor for the next page.
                request.path == "/app/lists/bookmarks" -> MockResponse().setBody(
                    """{"listTeasers":[{"shortId":"a-1","title":"Kabinet valt"},{"shortId":"a-2","title":"Ajax wint"}],"hasMoreTeasers":true,"lastTeaserNumber":2}""",
                )
                // Second page, asked for with cursor 2; one teaser, and hasMoreTeasers false ends
                // the list.
                request.path == "/app/lists/bookmarks?lastTeaserNumber=2" -> MockResponse().setBody(
                    """{"listTeasers":[{"shortId":"a-3","title":"Storm op komst"}],"hasMoreTeasers":false,"lastTeaserNumber":3}""",
                )
                // The saved bookmark ids, answered only for GET.
                request.path == "/app/bookmarks" && request.method == "GET" -> MockResponse().setBody("""{"contentIds":["a-1","a-2","a-3"]}""")
                // Deleting a-2 is the only removal the server accepts, with 204 and no body.
                request.path == "/app/bookmarks/a-2" && request.method == "DELETE" -> MockResponse().setResponseCode(204)
                else -> MockResponse().setResponseCode(404)
            }
        }
        start(java.net.InetAddress.getByName("127.0.0.1"), 0)
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aLoggedInUserSeesTheBookmarksPageByPageAndAnUnbookmarkedOneLeaves() {
        // Clears the singletons so no login or token from another test carries over; the first
        // model therefore sees a logged-out user.
        listOf(AuthorizationRepository, AuthenticationRepository, SelectivesAccessTokenRepository).forEach { it.clearInstance() }
        val network = NetworkModule()
        // The app host becomes the mock server's /app/ path, so API calls arrive under /app as the
        // dispatcher expects.
        val hosts = network.provideApiHostRepo(context).apply { appBaseHost = server.url("/app/").toString() }
        val retrofitBuilder = network.provideRetrofitBuilder(context, brand)
        val baseUrl = network.provideAppBaseUrl(network.provideApiHostResolver(context, hosts))
        val bookmarks = BookmarkRepositoryImpl(BookmarkModule.provideBookmarkApi(retrofitBuilder, baseUrl))
        val auth = AuthRepositoryImpl(context)
        // Tracking events are discarded; this test does not check them.
        val tracking = TrackingDelegateImpl(object : AnalyticsDispatcher {
            override fun track(trackingEvent: TrackingEvent) = Unit
            override fun newPlainEvent(name: String, data: Map<String, Any?>) = Unit
        }, isDebugBuild = false)
        // Each call builds a new view model on the same shared dependencies, so a model built
        // after login reads the logged-in state.
        fun model() = BookmarksViewModel(
            FeedRepository(FeedModule.provideFeedApi(retrofitBuilder, baseUrl)),
            brand,
            tracking,
            ObserveBookmarksUseCase(bookmarks),
            ObserveIsLoggedInStateUseCase(auth),
        )
        val loggedOut = model()
        // The state is loaded asynchronously, so the test waits before asserting LoginRequired.
        idleUntil { loggedOut.bookmarkListStateFlow.value == BookmarkListState.LoginRequired }
        assertEquals(BookmarkListState.LoginRequired, loggedOut.bookmarkListStateFlow.value)

        // Saves a login identifier and an access token in the singletons; only models built after
        // this see a logged-in user.
        AuthorizationRepository.getInstance(context).saveLoginIdentifier("pip-id-token")
        SelectivesAccessTokenRepository.getInstance(context).setAccessToken("jwt-1")
        val model = model()
        // An owner with its own store, provided to the composition below so the screen's view
        // model lookup goes to this store.
        val owner = object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore()
        }
        // The factory returns the prebuilt model, so the store holds that instance and the screen
        // and the test work on the same object.
        ViewModelProvider(owner, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = model as T
        })[BookmarksViewModel::class.java]
        val navigation = mutableListOf<NavigationEvent>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                // Every navigation event the screen emits is collected for the click check below.
                AppTheme(brand = brand) { BookmarksScreen { navigation += it } }
            }
        }
        val view = activity.window.decorView
        // Waiting for the second title means the whole first page is on screen.
        idleUntil { "Ajax wint" in laidOutTexts(view) }
        assertTrue(texts(view).toString(), texts(view).containsAll(listOf("Kabinet valt", "Ajax wint")))

        // Loading more sends lastTeaserNumber 2 from the first page, which the dispatcher answers
        // with the third teaser.
        model.onListInteraction(ListInteraction.LoadMoreClick)
        idleUntil { "Storm op komst" in laidOutTexts(view) }
        click(view, "Kabinet valt")
        idleUntil { navigation.isNotEmpty() }
        // A click on "Kabinet valt" opens its article by shortId, a-1, as a default article
        // destination.
        assertEquals(NavigationEvent.Articles(ArticleDestination.Default("a-1")), navigation.last())

        // Un-bookmarks a-2 through the same repository the model observes; the server answers
        // DELETE /app/bookmarks/a-2 with 204.
        runBlocking { BookmarkModule.provideUpdateBookmarkUseCase(bookmarks, AuthenticationFlowHelper(auth))("a-2", false) }
        idleUntil { "Ajax wint" !in laidOutTexts(view) }
        // Of a-1, a-2 and a-3, only a-2 leaves, and the order stays as it was.
        assertEquals(listOf("a-1", "a-3"), (model.bookmarkListStateFlow.value as BookmarkListState.Success).listViewData.items.map { it.shortId })

        // Makes the refresh's list request fail, so the model moves to the error state.
        listFails = true
        model.onPullRefresh()
        idleUntil { model.bookmarkListStateFlow.value is BookmarkListState.ErrorStateBookmark }
        // Reset before the retry, so the retried request gets the first page.
        listFails = false
        // The retry is given the current error state, read from the flow.
        model.onErrorRetryClicked(model.bookmarkListStateFlow.value as BookmarkListState.ErrorStateBookmark)
        idleUntil { model.bookmarkListStateFlow.value is BookmarkListState.Success }
        // The first page again, without the un-bookmarked article.
        assertEquals(listOf("a-1"), (model.bookmarkListStateFlow.value as BookmarkListState.Success).listViewData.items.map { it.shortId })
    }
}
