/*
 * Launches MainActivity under Robolectric and drives it through its visible texts: the tab bar,
 * incoming links, the sections screen, the games hub, the home overview and the digital paper
 * archive. Most tests call launch, which points the app host at a local MockWebServer. That server
 * answers by exact path and records every path in requested, so a test can both wait on the screen
 * and check which feed was fetched. The link test runs its own server and shuts it down itself,
 * while stopServer stops the shared one after every test. Tests with ShadowAvailablePlayServices
 * reach home, and the one without it ends at the Play services error dialog.
 */
package nl.pellatix.edition.ui.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import nl.garnolin.mcdpg.amalia.NoEndlessAnimations
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.pellatix.edition.article.presentation.ArticlePagerActivity
import nl.pellatix.edition.entertainment.ui.GamesHomeActivity
import nl.pellatix.edition.navigation.NavigationRoute
import nl.pellatix.edition.repositories.push.OnboardingRepository
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.clickable
import nl.pellatix.edition.ui.components.navigationscaffold.NavigationItemsViewModel
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.laidOutTexts
import nl.pellatix.edition.ui.menu.SettingsActivity
import nl.pellatix.edition.ui.texts
import nl.pellatix.edition.util.ApiHostRepo
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule
    val noEndlessAnimations = NoEndlessAnimations()

    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Synchronized because the dispatcher adds paths on the server's threads while the test thread
     * reads the list.
     */
    private val requested = java.util.Collections.synchronizedList(mutableListOf<String>())

    @After
    fun stopServer() = server.shutdown()

    /** The app from its launcher, its content from a local server that gives [answers] by path (404 for the rest). */
    private fun launch(answers: Map<String, String>): MainActivity {
        // Installed before start. Each path is added to requested before the lookup, so paths
        // answered with 404 are recorded too. A key must match the full path including its query,
        // as "/papers?count=7" does.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                answers[request.path!!.also { requested += it }]?.let { MockResponse().setHeader("Content-Type", "application/json").setBody(it) } ?: MockResponse().setResponseCode(404)
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        // Set before the activity is built, so the screens it opens call the local server.
        ApiHostRepo.create(app).appBaseHost = server.url("/").toString()
        OnboardingRepository.getInstance(app).setIsOnboardingShown(true)
        // Starts the activity with the intent the launcher icon sends, after onboarding has been
        // marked as shown.
        return Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
    }

    /**
     * Resolves a tab's label through NavigationItemsViewModel by route. single fails if no tab, or
     * more than one, has that route.
     */
    private fun tab(activity: MainActivity, route: NavigationRoute) = ViewModelProvider(activity)[NavigationItemsViewModel::class.java]
        .viewData.items.single { it.route == NavigationRoute.Graph(route) }.label(activity.resources)

    @Test
    @Config(shadows = [ShadowAvailablePlayServices::class], instrumentedPackages = ["com.google.android.gms.common"])
    fun theLauncherOpensTheHomeScreenWithItsTabs() {
        val app = RuntimeEnvironment.getApplication()
        OnboardingRepository.getInstance(app).setIsOnboardingShown(true)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher intent must point at MainActivity, so the entry point itself is checked
        // before building the activity.
        assertEquals(MainActivity::class.java.name, launch.component!!.className)

        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        val tabs = ViewModelProvider(activity)[NavigationItemsViewModel::class.java].viewData.items.map { it.label(activity.resources) }
        idleUntil { texts(activity.window.decorView).containsAll(tabs) }
        // The bar holds seven tabs. The selection check below expects the first in the list to be
        // the one open at launch.
        assertEquals(7, tabs.size)
        assertTrue(texts(activity.window.decorView).containsAll(tabs))
        // the open tab is the selected one, for the bar's highlight and for screen readers
        assertEquals(listOf(true) + List(6) { false }, tabs.map { clickable(activity.window.decorView, it).config.getOrNull(SemanticsProperties.Selected) })
        println("Home screen: " + tabs.joinToString(" | "))
    }

    @Test
    @Config(shadows = [ShadowAvailablePlayServices::class], instrumentedPackages = ["com.google.android.gms.common"])
    fun aLinkOpensItsTabAnArticleLinkItsArticleAndATabClickItsFeed() {
        val app = RuntimeEnvironment.getApplication()
        // A local list and server shadow the class fields, so launch and stopServer play no part
        // here. The finally block stops this server.
        val requested = java.util.Collections.synchronizedList(mutableListOf<String>())
        val server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                // Only /lists/just-in has content. Every other path gets a 404 and is still
                // recorded.
                override fun dispatch(request: RecordedRequest) = when (request.path) {
                    "/lists/just-in" -> MockResponse().setBody("""{"listTeasers":[{"shortId":"a1","title":"Brug dicht"}],"hasMoreTeasers":true}""")
                    else -> MockResponse().setResponseCode(404)
                }.also { requested += request.path!! }
            }
            start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        }
        try {
            ApiHostRepo.create(app).appBaseHost = server.url("/").toString()
            OnboardingRepository.getInstance(app).setIsOnboardingShown(true)
            // The /net-binnen link is expected to open the tab whose list comes from
            // /lists/just-in, where "Brug dicht" is the only teaser.
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.invalid/net-binnen"), app, MainActivity::class.java)
            val controller = Robolectric.buildActivity(MainActivity::class.java, link).setup()
            val activity = controller.get()
            // the tab shows its list feed, with the button for the next page
            idleUntil { laidOutTexts(activity.window.decorView).any { "Brug dicht" in it } }
            assertTrue(texts(activity.window.decorView).toString(), "Meer laden" in texts(activity.window.decorView))

            // a link that comes in while the app is open goes through the router to its screen
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.invalid/binnenland/een-titel~b123")))
            // Waits until an activity start is recorded, then expects the "~b123" article link to
            // target ArticlePagerActivity.
            idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
            assertEquals(ArticlePagerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

            val popular = ViewModelProvider(activity)[NavigationItemsViewModel::class.java].viewData.items
                .single { it.route == NavigationRoute.Graph(NavigationRoute.Popular) }.label(activity.resources)
            // Clicking the popular tab must request its list. startsWith also admits a path with a
            // query string after /lists/popular.
            click(activity.window.decorView, popular)
            idleUntil { requested.any { it.startsWith("/lists/popular") } }
            assertTrue(requested.toString(), requested.any { it.startsWith("/lists/popular") })

            // back from a screen opened for its result, the latest link is checked again, so the first one isn't reopened
            SettingsActivity.openMenu(activity)
            // Answers the settings screen's start with RESULT_OK, which drives the return path
            // described in the comment above.
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, null)
            idleUntil()
            // Popular is still the selected tab after the return, so the first link's tab was not
            // reopened.
            assertEquals(true, clickable(activity.window.decorView, popular).config.getOrNull(SemanticsProperties.Selected))
        } finally {
            // Runs even when an assertion fails, so the server does not outlive the test.
            server.shutdown()
        }
    }

    @Test
    fun withoutPlayServicesTheLauncherShowsTheirErrorDialogInsteadOfHome() {
        val app = RuntimeEnvironment.getApplication()
        OnboardingRepository.getInstance(app).setIsOnboardingShown(true)
        // No shadow and no launcher intent here. Play services are not reported available, so the
        // activity shows their error dialog fragment instead of home.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("GooglePlayServicesErrorDialog") != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("GooglePlayServicesErrorDialog"))
        // The view model's state agrees with the dialog being shown.
        assertTrue(ViewModelProvider(activity)[MainViewModel::class.java].viewState.value is MainViewState.GooglePlayServicesError)
    }

    @Test
    @Config(shadows = [ShadowAvailablePlayServices::class], instrumentedPackages = ["com.google.android.gms.common"])
    fun aSectionWhoseUrlHoldsASlashOpensItsFeed() {
        // The section url "nieuws/binnenland" contains a slash and is fetched as
        // "/feeds/nieuws/binnenland", its slash kept as a path separator.
        val activity = launch(
            mapOf(
                "/sections" to """{"sections":[{"title":"Binnenland","url":"nieuws/binnenland"}]}""",
                "/feeds/nieuws/binnenland" to """{"sections":[{"id":"s1","name":"Politiek","tiles":[{"type":"teaserGroup","group":{"type":"list",
                    "listTeasers":[{"shortId":"a1","title":"Kabinet valt","label":"Binnenland"}]}}]}]}""",
            ),
        )
        val root = activity.window.decorView
        click(root, tab(activity, NavigationRoute.Sections))
        idleUntil { "Binnenland" in laidOutTexts(root) }
        // Clicks the section title that came from /sections.
        click(root, "Binnenland")
        idleUntil { laidOutTexts(root).any { "Kabinet valt" in it } }
        assertTrue(requested.toString(), "/feeds/nieuws/binnenland" in requested)
        assertTrue(laidOutTexts(root).toString(), laidOutTexts(root).any { "Kabinet valt" in it })
    }

    @Test
    @Config(shadows = [ShadowAvailablePlayServices::class], instrumentedPackages = ["com.google.android.gms.common"])
    fun theSectionsPuzzlesEntryOpensTheGamesHub() {
        val activity = launch(
            mapOf(
                "/sections" to """{"sections":[{"title":"Binnenland","url":"binnenland"}],"featured":[{"type":"puzzles","title":"Denksport"}]}""",
                "/games-destination/explore" to """{"result":{"featured":[{"title":"Uitgelicht","slug":"uitgelicht","games":[{"id":"sudoku","title":"Sudoku","icon":{"src":"https://img.invalid/s.png"}}]}]}}""",
            ),
        )
        // the games BFF of the SDK the app installed, on the local server
        val modules = AmaliaKoinContext.instance.requireKoin("test").get<AmaliaModuleRegistry>().all.map {
            if (it is AmaliaNetworkModule) AmaliaNetworkModule(brand = it.brand, apiBaseUrl = server.url("/").toString().trimEnd('/')) else it
        }
        // Reinstalls the SDK with those modules, so the hub's explore request,
        // /games-destination/explore, reaches this server.
        AmaliaSdk.install(app, AmaliaSdkSettings(), modules)
        val root = activity.window.decorView
        click(root, tab(activity, NavigationRoute.Sections))
        idleUntil { "Denksport" in laidOutTexts(root) }
        click(root, "Denksport")
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // Robolectric records starts without running them, so the hub is built by hand from the
        // intent the click started.
        val hub = Robolectric.buildActivity(GamesHomeActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        idleUntil { "Sudoku" in laidOutTexts(hub.get().window.decorView) }
        // The featured entry reads "Denksport", but the hub's title is "Puzzels".
        assertEquals("Puzzels", hub.get().title)
        assertTrue(laidOutTexts(hub.get().window.decorView).containsAll(listOf("Uitgelicht", "Sudoku")))
        hub.destroy() // its composition's animations would run on into the next test
    }

    @Test
    @Config(shadows = [ShadowAvailablePlayServices::class], instrumentedPackages = ["com.google.android.gms.common"])
    fun onTheHomeOverviewAnItemOpensTheOverviewPageItPointsTo() {
        // Turns the payload_home_overview toggle on in its preferences before launch, so the home
        // tab loads overview pages.
        app.getSharedPreferences("FeatureTogglePrefs", 0).edit().putBoolean("payload_home_overview", true).commit()
        // Builds an overview page holding one text-only item titled "<title> item", whose tap runs
        // the given action.
        fun page(title: String, tapAction: String) = """{"id":"p-$title","type":"SECTION","slug":"$title","blockGroups":[{"title":"$title","style":{"colorTheme":"PRIMARY"},
            "blocks":[{"blockType":"CONTENT_LIST","content":[{"contentVariant":"DEFAULT_ARTICLE","isPremium":false,"tapAction":$tapAction,"footer":{"footerType":"NONE"},
            "contentElement":{"elementType":"TEXT_ONLY","text":{"alignment":{"horizontal":"start"},"label":null,"subLabel":null,"title":"$title item","intro":null}}}]}]}]}"""
        val activity = launch(
            mapOf(
                "/overview/page//home" to page("Home", """{"actionType":"OVERVIEW_PAGE","urlPath":"sport/voetbal","title":"Voetbal"}"""),
                "/overview/page/sport/voetbal" to page("Voetbal", """{"actionType":"ARTICLE","shortId":"v1"}"""),
            ),
        )
        val root = activity.window.decorView
        idleUntil { "Home item" in laidOutTexts(root) }
        // Tapping the home item must fetch /overview/page/sport/voetbal and show its "Voetbal
        // item".
        click(root, "Home item")
        idleUntil { "Voetbal item" in laidOutTexts(root) }
        assertTrue(requested.toString(), "/overview/page/sport/voetbal" in requested)
        assertTrue(laidOutTexts(root).toString(), "Voetbal item" in laidOutTexts(root))
    }

    @Test
    @Config(shadows = [ShadowAvailablePlayServices::class], instrumentedPackages = ["com.google.android.gms.common"])
    fun theDigitalPaperShowsTheOtherPaperChosenInTheArchive() {
        fun paper(id: String, title: String) = """{"id":"$id","name":"$id","trackingInfo":{"trackingId":"t-$id","trackingDate":"2024-03-05"},
            "sections":[{"title":"Voorpagina","tiles":[{"type":"teaser","teaser":{"type":"balcony","shortId":"a-$id","title":"$title"}}]}]}"""
        val activity = launch(
            mapOf(
                "/papers?count=7" to """[{"date":"2024-03-05T06:00:00","title":"Dinsdag","digital":{"id":"d-1"}},{"date":"2024-03-04T06:00:00","title":"Maandag","digital":{"id":"d-2"}}]""",
                "/papers/digital/d-1" to paper("d-1", "Kabinet valt"),
                "/papers/digital/d-2" to paper("d-2", "Ajax wint"),
            ),
        )
        val root = activity.window.decorView
        click(root, tab(activity, NavigationRoute.Edition))
        idleUntil { "DIGITAL" in laidOutTexts(root) }
        // Opening the digital paper shows the first one, d-1, whose teaser is "Kabinet valt".
        click(root, "DIGITAL")
        idleUntil { "Kabinet valt" in laidOutTexts(root) }
        click(root, "CHOOSE DATE")
        // The date chooser opens as a dialog, so its texts are searched in the dialog's own
        // window, not the activity's.
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        idleUntil { "MAANDAG" in laidOutTexts(sheet) }
        // Choosing the second entry loads d-2, and its teaser "Ajax wint" then shows on the
        // activity's screen.
        click(sheet, "MAANDAG")
        idleUntil { "Ajax wint" in laidOutTexts(root) }
        assertTrue(laidOutTexts(root).toString(), "Ajax wint" in laidOutTexts(root))
    }
}
