/*
 * Drives the search view model end to end against a local web server. Each test builds the real
 * network stack, search API, mappers and tracking delegate, points the app host at the server and
 * queues canned HTTP answers. The view model's state flow is then awaited, with a timeout, until a
 * wanted state appears. After that the test checks the requests the server recorded, the mapped
 * result rows and the tracking events caught by a recording dispatcher. Each test queues exactly
 * the responses it expects the view model to ask for, so an extra request would find no answer.
 */
package nl.pellatix.edition.search.ui

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import nl.pellatix.common.DpgBrand
import nl.pellatix.domain.base.GeneralDomainError
import nl.pellatix.edition.feature.component.tracking.domain.AnalyticsDispatcher
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegateImpl
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.TrackingEvent
import nl.pellatix.edition.identity.data.AuthRepositoryImpl
import nl.pellatix.edition.identity.domain.usecase.ObserveIsLoggedInStateUseCase
import nl.pellatix.edition.navigation.model.ArticleDestination
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.search.di.SearchModule
import nl.pellatix.edition.search.domain.GetSearchResultUseCase
import nl.pellatix.edition.search.mapper.SearchToolbarViewDataMapper
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewData
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewDataMapper
import nl.pellatix.network.di.NetworkModule
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Bound to the loopback address on a free port (port 0). It starts when the test instance is
     * built, and JUnit builds one instance per test method, so every test gets its own server,
     * which tearDown shuts down.
     */
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
    /**
     * Filled by the fake dispatcher in viewModel(). Tracking can happen after the state has
     * already changed, which is why the first test polls this list.
     */
    private val tracked = mutableListOf<TrackingEvent>()

    @After
    fun tearDown() = server.shutdown()

    private fun viewModel(): SearchViewModel {
        val network = NetworkModule()
        // Overriding appBaseHost makes the resolved base URL point at the mock server, so every
        // search request lands under /app/ there, as the path assertions expect.
        val hosts = network.provideApiHostRepo(context).apply { appBaseHost = server.url("/app/").toString() }
        val api = SearchModule.provideSearchApi(
            network.provideRetrofitBuilder(context, DpgBrand.Volkskrant),
            network.provideAppBaseUrl(network.provideApiHostResolver(context, hosts)),
        )
        // Records each tracking event instead of sending it; plain events are dropped.
        val dispatcher = object : AnalyticsDispatcher {
            override fun track(trackingEvent: TrackingEvent) {
                tracked += trackingEvent
            }

            override fun newPlainEvent(name: String, data: Map<String, Any?>) = Unit
        }
        return SearchViewModel(
            GetSearchResultUseCase(api),
            ObserveIsLoggedInStateUseCase(AuthRepositoryImpl(context)),
            SearchToolbarViewDataMapper(DpgBrand.Volkskrant),
            SearchModule.provideSearchResultViewDataMapper(DpgBrand.Volkskrant, PremiumLabelViewDataMapper()),
            SearchModule.provideSearchTrackingDelegate(TrackingDelegateImpl(dispatcher, isDebugBuild = true)),
        )
    }

    /**
     * Suspends on the state flow until a value matches the predicate and returns that value, which
     * may be the current one. A timeout exception after ten seconds fails the test instead of
     * letting it hang.
     */
    private fun SearchViewModel.awaitState(predicate: (SearchState) -> Boolean) =
        runBlocking { withTimeout(10_000) { state.first(predicate) } }

    @Test
    fun searchShowsTheHitsOfTheLastQueryOnly() {
        server.enqueue(
            MockResponse().setBody(
                """{"results":[
                  {"id":{"type":"article","value":"a1"},"contentType":"article","title":" Dijk breekt ","label":"Binnenland",
                   "publishedAt":"2024-05-01T08:30:00+02:00","paidContent":true,"imageUrls":{"square_300":"https://img/a1.jpg"}},
                  {"id":{"type":"video","value":"k2"},"contentType":"kijkverder","title":"Kijk","siteUrl":"https://site/k2"}
                ]}""",
            ),
        )
        val model = viewModel()
        // Two searches follow each other at once. Only one response is queued and a single request
        // is asserted below, so the view model is expected to send only the last query.
        model.search("di")
        model.search("dijk")
        val results = (model.awaitState { it is SearchState.Success } as SearchState.Success).results

        val request = server.takeRequest()
        // The query string carries the query together with a fixed count of 100.
        assertEquals("/app/search?query=dijk&count=100", request.path)
        assertEquals(1, server.requestCount)
        // Titles come back trimmed: " Dijk breekt " in the body becomes "Dijk breekt".
        assertEquals(listOf("Dijk breekt", "Kijk"), results.map { it.title })
        // The ISO publish timestamp is shown as day, month name and year.
        assertEquals("1 mei 2024", results[0].publishedAt)
        // paidContent true gives a premium label; the second hit has no paidContent and gets
        // PremiumLabelViewData.None.
        assertTrue(results[0].premiumLabelViewData is PremiumLabelViewData.PremiumLabel)
        assertEquals(PremiumLabelViewData.None, results[1].premiumLabelViewData)
        // An article id navigates to the article screen, while the other content type navigates to
        // its siteUrl.
        assertEquals(NavigationEvent.Articles(ArticleDestination.Default(articleId = "a1")), results[0].toNavigationEvent())
        assertEquals(NavigationEvent.Url("https://site/k2"), results[1].toNavigationEvent())
        // Tracking can lag behind the Success state, so the list is polled every 10 ms for up to
        // ten seconds.
        runBlocking { withTimeout(10_000) { while (tracked.isEmpty()) delay(10) } }
        // Only the event and query parameters are compared; any other parameters of the tracking
        // event are ignored.
        assertEquals(mapOf("event" to "search", "query" to "dijk"), (tracked.last() as FirebaseTrackingEvent).parameters.filterKeys { it == "event" || it == "query" })
    }

    @Test
    fun errorsKeepTheLastResultAndAnUpdateRequiredAsksForAnUpdate() {
        // Two answers, served in order: an empty result list for the first search, then status 440
        // for the refresh.
        server.enqueue(MockResponse().setBody("""{"results":[]}"""))
        server.enqueue(MockResponse().setResponseCode(440))
        val model = viewModel()
        model.search("zzz")
        // An empty results array maps to NoResults rather than to an empty Success.
        model.awaitState { it == SearchState.NoResults }
        // Refresh repeats the last query, as the two identical recorded paths below show.
        model.refreshSearch()
        val error = model.awaitState { it is SearchState.Error } as SearchState.Error

        // The 440 answer maps to UpdateRequired. The Error state still carries the earlier
        // NoResults as its last valid state, and the separate updateRequired flag is raised as
        // well.
        assertEquals(GeneralDomainError.UpdateRequired, error.error)
        assertEquals(SearchState.NoResults, error.lastValidState)
        assertTrue(model.updateRequired.value)
        assertEquals("/app/search?query=zzz&count=100", server.takeRequest().path)
        assertEquals("/app/search?query=zzz&count=100", server.takeRequest().path)
    }
}
