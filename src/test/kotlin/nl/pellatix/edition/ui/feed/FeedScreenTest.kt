/*
 * Tests the feed tabs against a local mock server. Some tests compose FeedScreen with a shared
 * FeedSetupDelegateProvider whose API is rooted at the server's /app/ path. Others drive a
 * FeedViewModel directly and read its state flows and tracked events, or launch MainActivity
 * through launchApp, whose dispatcher answers a map of paths. Requests queued with enqueue are
 * answered in order, while tests with a dispatcher answer by path. Pages, clicks and dialogs are
 * followed by polling with idleUntil until the expected text, state or event shows up.
 */
package nl.pellatix.edition.ui.feed

import android.content.Context
import android.os.Looper
import java.time.Duration
import androidx.activity.compose.setContent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.NoEndlessAnimations
import nl.garnolin.mcdpg.amalia.audio.playback.auth.intermediate.podcast.PodcastAuthGateActivity
import nl.pellatix.common.DpgBrand
import nl.pellatix.config.core.data.provider.ConfigProvider
import nl.pellatix.edition.debug.tracking.presentation.DebugTrackingActivity
import nl.pellatix.edition.feature.component.tracking.domain.AnalyticsDispatcher
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegateImpl
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.TrackingEvent
import nl.pellatix.edition.feed.data.FeedRepository
import nl.pellatix.edition.feed.di.FeedModule
import nl.pellatix.edition.feed.models.HomeListFeedViewData
import nl.pellatix.edition.feed.ui.FeedInteraction
import nl.pellatix.edition.identity.data.AuthRepositoryImpl
import nl.pellatix.edition.list.teaser.ui.model.ListTeaserViewData
import nl.pellatix.edition.identity.domain.usecase.ObserveIsLoggedInStateUseCase
import nl.pellatix.edition.navigation.FeedType
import nl.pellatix.edition.navigation.model.ArticleDestination
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewDataMapper
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.laidOutTexts
import nl.pellatix.edition.ui.main.MainActivity
import nl.pellatix.edition.ui.main.ShadowAvailablePlayServices
import nl.pellatix.edition.util.ApiHostRepo
import nl.pellatix.edition.repositories.push.OnboardingRepository
import nl.pellatix.edition.ui.texts
import nl.pellatix.edition.viewmodel.feed.FeedSetupDelegateProvider
import nl.pellatix.edition.viewmodel.feed.FeedState
import nl.pellatix.edition.viewmodel.feed.FeedViewModel
import nl.pellatix.network.retrofit.RetrofitBuilder
import okhttp3.OkHttpClient
import nl.pellatix.network.di.NetworkModule
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import nl.pellatix.edition.repositories.push.PushCategoryRepository as PushCategoryStore
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The feed tabs: a feed loads from the feed API and shows its teasers, tiles and duos; a click opens
 * the teaser's article or podcast, a section header its section; list feeds page on, and a failing
 * first page shows its error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class FeedScreenTest {

    @get:Rule
    val noEndlessAnimations = NoEndlessAnimations()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Binding to the loopback address with port 0 lets the system pick any free port.
     */
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
    private val brand = DpgBrand.Volkskrant
    private val tracked = mutableListOf<TrackingEvent>()
    /**
     * The provider's API has its base at the server's /app/ path, so requests made through it
     * arrive as /app/feeds/home or /app/lists/.... The Json setting skips keys the models lack
     * instead of failing to decode.
     */
    private val provider = FeedSetupDelegateProvider(
        FeedRepository(
            FeedModule.provideFeedApi(
                RetrofitBuilder(OkHttpClient(), OkHttpClient(), OkHttpClient(), Json { ignoreUnknownKeys = true }),
                server.url("/app/"),
            ),
        ),
        FeedModule.provideHomeSectionFeedViewDataMapper(
            brand,
            ConfigProvider(FirebaseRemoteConfig.getInstance(), app.getSharedPreferences("feed_test", Context.MODE_PRIVATE)),
            FeedModule.provideTeaserViewDataMapper(brand, PremiumLabelViewDataMapper()),
        ),
        brand,
    )

    @After
    fun tearDown() = server.shutdown()

    /**
     * The label Binnenland also appears in the teaser's click label, as in "Dijk breekt,
     * Binnenland".
     */
    private fun item(id: String, title: String) = """{"shortId":"$id","title":"$title","label":"Binnenland"}"""

    /**
     * The dispatcher adds to this list on the server's thread while the tests read it on the main
     * thread.
     */
    private val requested = java.util.Collections.synchronizedList(mutableListOf<String>())

    /** The app from its launcher, its API on [server], which answers the paths of [feeds] (else 404) and notes each. */
    private fun launchApp(feeds: Map<String, String>) = server.run {
        // A path missing from feeds gets a 404, and every path is recorded either way.
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                (feeds[request.path]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)).also { requested += request.path!! }
        }
        // Here the base host is the server's root, so the app's requests arrive without the /app
        // prefix, as /feeds/home.
        ApiHostRepo.create(app).appBaseHost = server.url("/").toString()
        // Set before the activity is built, so the launch reads it.
        OnboardingRepository.getInstance(app).setIsOnboardingShown(true)
        Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
    }

    /**
     * Builds the view model directly. Its tracking dispatcher adds each tracked event to tracked
     * and ignores plain events, so tests can read the last event tracked.
     */
    private fun viewModel(feedType: FeedType) = FeedViewModel(
        provider(feedType),
        ObserveIsLoggedInStateUseCase(AuthRepositoryImpl(app)),
        FeedModule.provideFeedTrackingDelegate(
            TrackingDelegateImpl(
                object : AnalyticsDispatcher {
                    override fun track(trackingEvent: TrackingEvent) {
                        tracked += trackingEvent
                    }

                    override fun newPlainEvent(name: String, data: Map<String, Any?>) = Unit
                },
                isDebugBuild = true,
            ),
        ),
    )

    @Test
    fun theHomeFeedShowsItsTeasersAndATeaserOpensItsArticle() {
        // One section named Nieuws with a list group of two teasers; the screen loads it as its
        // first request.
        server.enqueue(
            MockResponse().setBody(
                """{"sections":[{"id":"s1","name":"Nieuws","tiles":[
                  {"type":"teaserGroup","group":{"type":"list","listTeasers":[${item("a1", "Dijk breekt")},${item("a2", "Storm op komst")}]}}
                ]}]}""",
            ),
        )
        val events = mutableListOf<NavigationEvent>()
        val activity = Robolectric.buildActivity(DebugTrackingActivity::class.java).setup().get()
        activity.setContent {
            AppTheme(brand = brand) {
                // Navigation events from the screen are collected in events.
                FeedScreen(FeedType.Today, provider, onNavigationEvent = { events += it }, onNavigateToPaywallEvent = {})
            }
        }
        val root = activity.window.decorView
        // The second title is waited for, so both teasers and the section header are rendered
        // before the checks.
        idleUntil { texts(root).any { "Storm op komst" in it } }

        assertTrue(texts(root).toString(), texts(root).any { "Nieuws" in it } && texts(root).any { "Dijk breekt" in it })
        assertEquals("/app/feeds/home", server.takeRequest().path)
        // The click finds the teaser by its combined label, the title followed by its label.
        click(root, "Dijk breekt, Binnenland")
        idleUntil { events.isNotEmpty() }
        // A single click gives exactly one event, the article destination for the teaser's
        // shortId.
        assertEquals(listOf(NavigationEvent.Articles(ArticleDestination.Default(articleId = "a1"))), events)
    }

    @Test
    fun anImageTeaserWhoseAlignmentDiffersInCaseLeavesTheFeedLoaded() {
        server.enqueue(
            MockResponse().setBody(
                """{"sections":[{"id":"s1","name":"Nieuws","tiles":[
                  {"type":"teaser","teaser":{"type":"image","shortId":"i1","textAlignment":"left"}},
                  {"type":"teaserGroup","group":{"type":"list","listTeasers":[${item("a1", "Dijk breekt")}]}}
                ]}]}""",
            ),
        )
        val model = viewModel(FeedType.Today)
        // Waiting only until the state leaves Loading means an Error state also ends the wait, and
        // the assertion then fails showing that state.
        idleUntil { model.feedState.value !is FeedState.Loading }

        assertTrue(model.feedState.value.toString(), model.feedState.value is FeedState.Success)
    }

    @Test
    fun anAdSlotBetweenTheTeasersShowsTheBannerOfItsConfig() {
        // The ad config is a JSON object escaped into a string, because advertisementConfig maps a
        // slot name to string values.
        val dfp = """{\"type\":\"dfp\",\"adUnitAndroid\":\"/123/feed\",\"sizes\":[{\"width\":320,\"height\":250}]}"""
        // The advertisement tile refers to the slot feed_top, which the config above fills.
        server.enqueue(
            MockResponse().setBody(
                """{"advertisementConfig":{"feed_top":"$dfp"},"sections":[{"id":"s1","name":"Nieuws","tiles":[
                  {"type":"advertisement","slotName":"feed_top"},
                  {"type":"teaserGroup","group":{"type":"list","listTeasers":[${item("a1", "Dijk breekt")}]}}
                ]}]}""",
            ),
        )
        val activity = Robolectric.buildActivity(DebugTrackingActivity::class.java).setup().get()
        activity.setContent { AppTheme(brand = brand) { FeedScreen(FeedType.Today, provider, onNavigationEvent = {}, onNavigateToPaywallEvent = {}) } }
        val root = activity.window.decorView
        idleUntil { texts(root).any { "Advertentie" in it } }

        assertTrue(texts(root).toString(), texts(root).any { "Advertentie" in it } && texts(root).any { "Dijk breekt" in it })
    }

    @Test
    fun aListFeedPagesOnFromItsLastTeaserAndTracksTheClick() {
        // The first page has hasMoreTeasers true and lastTeaserNumber 1 and sets the numbered
        // style; the second page ends the list and leaves the style out.
        server.enqueue(MockResponse().setBody("""{"listTeasers":[${item("a1", "Een")}],"hasMoreTeasers":true,"lastTeaserNumber":1,"style":"numbered"}"""))
        server.enqueue(MockResponse().setBody("""{"listTeasers":[${item("a2", "Twee")}],"hasMoreTeasers":false,"lastTeaserNumber":2}"""))
        val model = viewModel(FeedType.JustIn)
        idleUntil { model.feedState.value is FeedState.Success }
        // Loading more asks for the next page from the last teaser number of the page before,
        // which gives the query lastTeaserNumber=1.
        model.onInteraction(FeedInteraction.LoadMore(null))
        fun list() = ((model.feedState.value as FeedState.Success).feed as HomeListFeedViewData).listTeaser
        // Reaching two items shows that the second page was appended to the first and did not
        // replace it.
        idleUntil { list().items.size == 2 }

        assertEquals(listOf("Een", "Twee"), list().items.map { it.title })
        // hasMoreTeasers comes from the last page, while the style stays Numbered from the first
        // page.
        assertEquals(false, list().hasMoreTeasers)
        assertEquals(ListTeaserViewData.Style.Numbered, list().style)
        assertEquals("/app/lists/just-in", server.takeRequest().path)
        assertEquals("/app/lists/just-in?lastTeaserNumber=1", server.takeRequest().path)
        model.onInteraction(FeedInteraction.ListItemClick(list().items[0]))
        val click = tracked.last() as FirebaseTrackingEvent
        // The first item, at index 0, is tracked with teaser_position 1 and with the list's id as
        // its section name.
        assertEquals(listOf("teaser_click", 1, "just-in"), listOf(click.name, click.parameters["teaser_position"], click.parameters["section_name"]))
    }

    @Test
    fun aSectionPagesOnIntoItselfAndTheOtherSectionsStay() {
        // One section with a single list teaser whose id and title are both the given title, plus
        // its own paging flags.
        fun section(id: String, name: String, title: String, more: Boolean) =
            """{"id":"$id","name":"$name","hasMoreTeasers":$more,"lastTeaserNumber":1,"tiles":[{"type":"teaserGroup","group":{"type":"list","listTeasers":[${item(title, title)}]}}]}"""
        // Only s2 has more teasers, so one "Meer laden" button is expected; the second answer
        // holds just s2's next page.
        server.enqueue(MockResponse().setBody("""{"sections":[${section("s1", "Nieuws", "Alfa", false)},${section("s2", "Sport", "Beta", true)}]}"""))
        server.enqueue(MockResponse().setBody("""{"sections":[${section("s2", "Sport", "Gamma", false)}]}"""))
        val activity = Robolectric.buildActivity(DebugTrackingActivity::class.java).setup().get()
        activity.setContent { AppTheme(brand = brand) { FeedScreen(FeedType.Today, provider, onNavigationEvent = {}, onNavigateToPaywallEvent = {}) } }
        val root = activity.window.decorView
        idleUntil { texts(root).any { "Beta" in it } }

        // The click pages on s2 only; s1 and its teaser must stay in place.
        click(root, "Meer laden")
        idleUntil { laidOutTexts(root).any { "Gamma" in it } }
        // Each laid-out text is mapped to the first keyword it contains and duplicates are
        // removed, which gives the visible order. "Meer laden" is missing from the expected list
        // because s2's second page has no more teasers.
        val shown = laidOutTexts(root).mapNotNull { text -> listOf("Nieuws", "Alfa", "Sport", "Beta", "Gamma", "Meer laden").firstOrNull { it in text } }.distinct()
        assertEquals(listOf("Nieuws", "Alfa", "Sport", "Beta", "Gamma"), shown)
        // Drops the first request, the initial load of the home feed.
        server.takeRequest()
        // The paging request names the section and the last teaser number of that section.
        assertEquals("/app/feeds/home?sectionId=s2&lastTeaserNumber=1", server.takeRequest().path)
    }

    @Test
    @Config(shadows = [ShadowAvailablePlayServices::class], instrumentedPackages = ["com.google.android.gms.common", "nl.pellatix.edition.feed.ui.refresh"])
    fun theHomeFeedLoadsAgainWhenTheAppReturnsAfterMoreThanFifteenMinutesInTheBackground() {
        val controller = launchApp(
            mapOf("/feeds/home" to """{"sections":[{"id":"s1","name":"Nieuws","tiles":[{"type":"teaserGroup","group":{"type":"list","listTeasers":[${item("a1", "Een")}]}}]}]}"""),
        )
        val root = controller.get().window.decorView
        // Counts home feed loads from the paths recorded by launchApp's dispatcher.
        fun loads() = requested.count { it.startsWith("/feeds/home") }
        // Stops the activity, moves the main looper clock forward by the given minutes, and then
        // brings the activity back.
        fun background(minutes: Long) {
            controller.pause().stop()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes))
            controller.restart().resume()
        }
        idleUntil { laidOutTexts(root).any { "Een" in it } }

        // 14 minutes is under the threshold, so the count stays at the single first load.
        background(14)
        // Called with no condition, so work pending after the return can run before the count is
        // read.
        idleUntil()
        assertEquals(1, loads())
        // 16 minutes is over the threshold, so a second load of /feeds/home is expected.
        background(16)
        idleUntil { loads() == 2 }
        assertEquals(2, loads())
    }

    @Test
    @Config(shadows = [ShadowAvailablePlayServices::class], instrumentedPackages = ["com.google.android.gms.common"])
    fun theHomeFeedShowsItsTeaserTilesAndDuoBesideItsListAndThePodcastTeaserOpensThePodcast() {
        // A basic teaser whose content is just a title.
        fun basic(id: String, title: String) = """{"type":"basic","shortId":"$id","content":[{"type":"title","value":"$title"}]}"""
        // One section holding a list, a basic teaser, a podcast teaser and a duo, in that order.
        val activity = launchApp(
            mapOf(
                "/feeds/home" to """{"sections":[{"id":"s1","name":"Nieuws","tiles":[
                  {"type":"teaserGroup","group":{"type":"list","listTeasers":[${item("a1", "Dijk breekt")}]}},
                  {"type":"teaser","teaser":${basic("b1", "Kabinet valt")}},
                  {"type":"teaser","teaser":{"type":"podcast","podcastId":"1234","title":{"value":"De Dag"}}},
                  {"type":"teaserGroup","group":{"type":"duo","leftTeaser":${basic("d1", "Links")},"rightTeaser":${basic("d2", "Rechts")}}}
                ]}]}""",
            ),
        ).get()
        val root = activity.window.decorView
        // "Rechts" sits in the last tile, so the wait ends after the duo is laid out.
        idleUntil { laidOutTexts(root).any { "Rechts" in it } }

        listOf("Dijk breekt", "Kabinet valt", "De Dag", "Links", "Rechts").forEach { title ->
            assertTrue("$title in ${texts(root)}", texts(root).any { title in it })
        }
        click(root, "De Dag")
        // peekNextStartedActivity leaves the intent on the queue for nextStartedActivity to take
        // on the next line.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val podcast = shadowOf(activity).nextStartedActivity
        assertEquals(PodcastAuthGateActivity::class.java.name, podcast.component!!.className)
        // The podcast id from the teaser is passed on as the ARG_AMALIA_ID extra.
        assertEquals("1234", podcast.getStringExtra("ARG_AMALIA_ID"))
    }

    @Test
    @Config(shadows = [ShadowAvailablePlayServices::class], instrumentedPackages = ["com.google.android.gms.common"])
    fun aSectionHeaderOpensTheSectionsOwnFeed() {
        // hideHeader is the opposite of header, so the home feed shows its Wetenschap header and
        // the section feed hides its own.
        fun feed(header: Boolean, title: String) =
            """{"sections":[{"id":"wetenschap","name":"Wetenschap","hideHeader":${!header},"tiles":[{"type":"teaserGroup","group":{"type":"list","listTeasers":[${item(title, title)}]}}]}]}"""
        val root = launchApp(mapOf("/feeds/home" to feed(true, "Een"), "/feeds/wetenschap" to feed(false, "Twee"))).get().window.decorView
        idleUntil { laidOutTexts(root).any { "Een" in it } }

        // A click on the header opens the section's feed, which is requested as /feeds/wetenschap
        // and shows "Twee".
        click(root, "Wetenschap")
        idleUntil { laidOutTexts(root).any { "Twee" in it } }
        assertTrue(requested.toString(), "/feeds/wetenschap" in requested)
    }

    @Test
    fun aFailingFirstPageShowsItsErrorAndAnUpdateRequiredAsksForAnUpdate() {
        // A 440 answer makes the first page fail and sets updateRequiredState; the second answer
        // serves the refresh.
        server.enqueue(MockResponse().setResponseCode(440))
        server.enqueue(MockResponse().setBody("""{"listTeasers":[${item("a1", "Een")}]}"""))
        // FeedList("sport", "Sport") is requested at /app/lists/sport.
        val model = viewModel(FeedType.FeedList("sport", "Sport"))
        idleUntil { model.feedState.value is FeedState.Error }
        assertTrue(model.updateRequiredState.value)

        // Refreshing requests the same path again and this time gets the list.
        model.refresh()
        idleUntil { model.feedState.value is FeedState.Success }
        assertEquals("/app/lists/sport", server.takeRequest().path)
        assertEquals("/app/lists/sport", server.takeRequest().path)
    }

    @Test
    fun anUpdateRequiredAnswerShowsTheDialogWhoseButtonAsksForTheUpdate() {
        // Only the 440 is queued, so the first page fails and the update dialog is expected.
        server.enqueue(MockResponse().setResponseCode(440))
        val events = mutableListOf<NavigationEvent>()
        val activity = Robolectric.buildActivity(DebugTrackingActivity::class.java).setup().get()
        activity.setContent {
            AppTheme(brand = brand) {
                FeedScreen(FeedType.FeedList("sport", "Sport"), provider, onNavigationEvent = { events += it }, onNavigateToPaywallEvent = {})
            }
        }
        // The dialog is polled, since it appears only after the failed response has been handled.
        idleUntil { org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Update nodig", shadowOf(dialog).title)
        // The negative button is the one that sends NavigationEvent.UpdateApp.
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil { events.isNotEmpty() }
        assertEquals(NavigationEvent.UpdateApp, events.last())
        // the gate stays up for the return from the store
        assertTrue(dialog.isShowing)
    }

    @Test
    fun aPushBoxInTheFeedOffersItsCategoriesAndAClickFollowsOne() {
        // Points the app base host at the server's /app/ path, so requests that use this host,
        // such as /app/push/categories, reach the dispatcher.
        NetworkModule().provideApiHostRepo(app).appBaseHost = server.url("/app/").toString()
        // Serves the home feed with one push category box, the push category list, and a 404 for
        // anything else.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                "/app/feeds/home" -> MockResponse().setBody(
                    """{"sections":[{"id":"s1","hideHeader":true,"tiles":[{"type":"pushCategoryBox","pushCategoryBox":
                       {"title":"Blijf op de hoogte","description":"Kies je meldingen","pushCategories":[{"id":"voetbal","title":"Voetbal"}]}}]}]}""",
                )
                "/app/push/categories" -> MockResponse().setBody("""[{"id":"sport","title":"Sport","categories":[{"id":"voetbal","title":"Voetbal"}]}]""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        val store = PushCategoryStore.getInstance(app)
        // Disabled first, so only the click below can enable it.
        store.setCategoryEnabled("voetbal", false)
        val activity = Robolectric.buildActivity(DebugTrackingActivity::class.java).setup().get()
        activity.setContent {
            AppTheme(brand = brand) {
                FeedScreen(FeedType.Today, provider, onNavigationEvent = {}, onNavigateToPaywallEvent = {})
            }
        }
        val root = activity.window.decorView
        idleUntil { texts(root).any { "Voetbal" in it } }
        assertTrue(texts(root).toString(), texts(root).any { "Blijf op de hoogte" in it })

        click(root, "Voetbal")
        // The click saves the category through the store, and its enabled categories then include
        // voetbal.
        idleUntil { "voetbal" in store.getEnabledCategories() }
        assertTrue("voetbal" in store.getEnabledCategories())
    }
}
