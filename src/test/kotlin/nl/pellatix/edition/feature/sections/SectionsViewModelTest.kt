/*
 * Runs SectionsViewModel against a MockWebServer whose queued responses are served one per request
 * in order, so each test enqueues before building the view model. The view model requests
 * /app/sections on its own when built; the error test waits for Error without calling anything
 * first. The await helper polls by idling the main looper, since view state arrives through
 * main-thread work. Navigation events are collected and tracking events recorded to check both for
 * each tap.
 */
package nl.pellatix.edition.feature.sections

import android.os.Looper
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.feature.component.tracking.domain.AnalyticsDispatcher
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegateImpl
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.TrackingEvent
import nl.pellatix.edition.feature.sections.di.SectionsModule
import nl.pellatix.edition.feature.sections.mapper.FeaturedItemViewDataMapper
import nl.pellatix.edition.feature.sections.mapper.SectionHeaderViewDataMapper
import nl.pellatix.edition.feature.sections.mapper.SectionItemViewDataMapper
import nl.pellatix.edition.feature.sections.model.FeaturedItemViewData
import nl.pellatix.edition.feature.sections.model.FeaturedSectionsViewState
import nl.pellatix.edition.feature.sections.model.SectionsViewState
import nl.pellatix.edition.identity.data.AuthRepositoryImpl
import nl.pellatix.edition.identity.domain.usecase.ObserveIsLoggedInStateUseCase
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.sections.domain.GetSectionsUseCase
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SectionsViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Started in the initializer, so server.url has a port when viewModel() reads it.
     */
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
    /**
     * Each tracked navigation adds one FirebaseTrackingEvent, whose text parameter the first test
     * checks in tap order.
     */
    private val tracked = mutableListOf<TrackingEvent>()

    @After
    fun tearDown() = server.shutdown()

    private fun viewModel(): SectionsViewModel {
        val network = NetworkModule()
        // Overriding appBaseHost sends the sections request to /app/ on the local server.
        val hosts = network.provideApiHostRepo(context).apply { appBaseHost = server.url("/app/").toString() }
        val api = SectionsModule.provideSectionsApi(
            network.provideRetrofitBuilder(context, DpgBrand.Parool),
            network.provideAppBaseUrl(network.provideApiHostResolver(context, hosts)),
        )
        val dispatcher = object : AnalyticsDispatcher {
            override fun track(trackingEvent: TrackingEvent) {
                tracked += trackingEvent
            }

            override fun newPlainEvent(name: String, data: Map<String, Any?>) = Unit
        }
        return SectionsViewModel(
            context,
            GetSectionsUseCase(api),
            SectionsModule.provideSectionsViewDataMapper(SectionItemViewDataMapper(), SectionHeaderViewDataMapper()),
            SectionHeaderViewDataMapper(),
            FeaturedItemViewDataMapper(),
            SectionsModule.provideSectionsTrackingDelegate(TrackingDelegateImpl(dispatcher, isDebugBuild = true)),
            ObserveIsLoggedInStateUseCase(AuthRepositoryImpl(context)),
        )
    }

    /**
     * Repeats until block returns within 10 000 ms. Each round idles the main looper, then runs
     * block; a failed cast or check throws, which counts as not ready, and it retries after 20 ms.
     * On timeout, withTimeout throws TimeoutCancellationException.
     */
    private fun <T> await(block: suspend () -> T): T = runBlocking {
        withTimeout(10_000) {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                runCatching { return@withTimeout block() }
                kotlinx.coroutines.delay(20)
            }
            @Suppress("UNREACHABLE_CODE") error("")
        }
    }

    @Test
    fun showsTheSectionTreeAndFeaturedEntriesAndTapsNavigate() {
        // One response serves the single load. Of the four featured entries, two are later
        // expected to survive mapping.
        server.enqueue(
            MockResponse().setBody(
                """{"sections":[{"title":"Nieuws","url":"https://site/nieuws","subsections":[{"title":"Binnenland","url":"https://site/binnenland"}]},
                               {"title":"Sport","url":"https://site/sport"}],
                    "featured":[{"type":"bookmarks","title":"Bewaard"},{"type":"cooking","title":"Koken","url":"https://site/koken"},
                                {"type":"horoscope","title":"Horoscoop","url":"https://site/h"},{"type":"video","title":"Video"}]}""",
            ),
        )
        val model = viewModel()
        val events = mutableListOf<NavigationEvent>()
        // UNDISPATCHED runs the collector up to its first suspension on this thread, so it is
        // subscribed before any navigation call.
        GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) { model.navigateEvent.collect { events += it } }
        val sections = await { (model.sectionsViewState.value as SectionsViewState.Success).sections }
        assertEquals(listOf("Nieuws", "Sport"), sections.sections.map { it.title })
        assertEquals(listOf("Binnenland"), sections.sections[0].subsections.map { it.title })
        // takeRequest returns the first recorded request; its path confirms that the base URL and
        // the sections endpoint join to /app/sections.
        assertEquals("/app/sections", server.takeRequest().path)

        // Unknown types and web entries without a url are left out.
        val featured = (model.featuredSectionsViewState.value as FeaturedSectionsViewState.Success).sections
            .filterIsInstance<FeaturedItemViewData.ListItem>().map { it.item }
        // Order of the served list is kept: bookmarks first, then cooking.
        assertEquals(listOf("Bewaard", "Koken"), featured.map { it.title.resolve(context.resources) })

        // Navigation for the subsection is expected to percent-encode its url into the FeedSection
        // route, while the cooking entry's url stays raw in Url.
        model.navigateToSection(sections.sections[0].subsections[0])
        model.navigateToFeatureItem(featured[0], "Bewaard", "Puzzels")
        model.navigateToFeatureItem(featured[1], "Koken", "Puzzels")
        // Waits for all three taps, since events may arrive after the calls return.
        await { check(events.size == 3) }
        assertEquals(
            listOf(NavigationEvent.FeedSection("https%3A%2F%2Fsite%2Fbinnenland", "Binnenland"), NavigationEvent.Bookmarks, NavigationEvent.Url("https://site/koken")),
            events,
        )
        // The text parameter is the second argument of navigateToFeatureItem and the title of a
        // section; the third argument does not show up in it.
        assertEquals(listOf("Binnenland", "Bewaard", "Koken"), tracked.map { (it as FirebaseTrackingEvent).parameters["text"] })
    }

    @Test
    fun aFailedLoadShowsAnErrorAndRetryLoadsAgain() {
        // The 503 answers the load made at construction, and the queued success is left for the
        // retry.
        server.enqueue(MockResponse().setResponseCode(503))
        server.enqueue(MockResponse().setBody("""{"sections":[{"title":"Sport","url":"https://site/sport"}]}"""))
        val model = viewModel()
        await { check(model.sectionsViewState.value is SectionsViewState.Error) }
        // A failed load also leaves the featured state Empty rather than Success.
        assertEquals(FeaturedSectionsViewState.Empty, model.featuredSectionsViewState.value)

        // The retry makes a new request, which takes the second queued response.
        model.onRetrySectionsAndFeatureSections()
        val sections = await { (model.sectionsViewState.value as SectionsViewState.Success).sections }
        assertEquals(listOf("Sport"), sections.sections.map { it.title })
        // The header title comes from SectionHeaderViewDataMapper, not from the served JSON, so it
        // is checked only as non-empty.
        assertTrue(sections.headerViewData.title.resolve(context.resources).isNotEmpty())
    }
}
