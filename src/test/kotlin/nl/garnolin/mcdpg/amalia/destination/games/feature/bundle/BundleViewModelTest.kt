/*
 * Boots the SDK against a local MockWebServer and drives one BundleViewModel through a first load,
 * a refresh that fails, clearing the error and a game tap, polling its viewState between steps.
 * The server answers requests in the order responses are queued, so the first fetch gets the
 * bundle JSON and the refresh gets the 500. Tracking events reach the test through an observer
 * lambda that appends to a shared list, which the tap assertion then reads.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.bundle

import kotlinx.coroutines.Dispatchers
import nl.garnolin.mcdpg.amalia.bff.network.client.AmaliaBffNetworkClientModule
import nl.garnolin.mcdpg.amalia.bff.network.client.model.exception.AmaliaBffResponseHttpError
import nl.garnolin.mcdpg.amalia.destination.common.ui.AmaliaDestinationCommonUiModule
import nl.garnolin.mcdpg.amalia.destination.games.AmaliaDestinationGamesModule
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingObserver
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A bundle's page loads its games from the games BFF; a failed refresh keeps them and shows the
 * error until it is dismissed; a tapped game is tracked with its place in the bundle.
 */
@RunWith(RobolectricTestRunner::class)
class BundleViewModelTest {

    /**
     * Bound to loopback on port 0, so the OS picks a free port. It starts while the test instance
     * is built, so its URL exists before install reads it. JUnit builds a new instance for each
     * test, so each test gets its own server.
     */
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
    /**
     * Filled by the MCDPGTrackingObserver passed to the tracking module; nothing else writes it.
     */
    private val events = mutableListOf<MCDPGTrackingEvent>()

    @After
    fun stop() = server.shutdown()

    @Test
    fun loadsTheBundleKeepsItOnAFailedRefreshAndTracksATappedGame() {
        AmaliaSdk.install(
            RuntimeEnvironment.getApplication(),
            AmaliaSdkSettings(),
            listOf(
                AmaliaUtilKotlinModule(),
                AmaliaUtilPlatformModule(),
                AmaliaNetworkModule(brand = "pellatix", apiBaseUrl = server.url("/").toString().trimEnd('/')),
                AmaliaBffNetworkClientModule(),
                AmaliaTrackingModule(observers = listOf(MCDPGTrackingObserver { events += it })),
                AmaliaMonitoringModule(),
                AmaliaDestinationCommonUiModule(),
                AmaliaDestinationGamesModule(),
            ),
        )
        // Served to the first request. trimMargin strips the leading "|" from the continuation
        // lines so the body is plain JSON. Only "kruiswoord" sets isPremium; "sudoku" leaves it
        // out, and the test expects false for it.
        server.enqueue(
            MockResponse().setHeader("Content-Type", "application/json").setBody(
                """{"result":{"title":"Puzzels","slug":"puzzels","games":[
                |{"id":"sudoku","title":"Sudoku","icon":{"src":"https://img/s.png"}},
                |{"id":"kruiswoord","title":"Kruiswoord","subtitle":"Elke dag","icon":{"src":"https://img/k.png"},"isPremium":true}]}}""".trimMargin(),
            ),
        )
        // Served to the second request, the refresh: a 500 with a non-JSON body, which the test
        // expects to surface as an AmaliaBffResponseHttpError.
        server.enqueue(MockResponse().setResponseCode(500).setBody("Server error"))
        // Each koin.get() resolves one constructor dependency by its type from the context that
        // install set up.
        val koin = AmaliaKoinContext.instance.requireKoin("test")
        val viewModel = BundleViewModel("puzzels", koin.get(), koin.get(), koin.get(), Dispatchers.IO, Dispatchers.Unconfined)

        // The test makes no load call, so building the view model alone starts the fetch.
        // takeRequest then returns the first recorded request.
        val bundle = awaitState(viewModel) { it.bundleState is BundleViewState.BundleState.Ready }.bundleState as BundleViewState.BundleState.Ready
        assertEquals("/games-destination/bundles/puzzels", server.takeRequest().path)
        // Items keep the order of the JSON array, which the tap position below depends on.
        assertEquals(listOf("sudoku", "kruiswoord"), bundle.bundle.items.map { it.gameId })
        assertEquals(listOf(false, true), bundle.bundle.items.map { it.isPremium })

        // The bundle must still equal the earlier Ready state, so the failure only sets error and
        // leaves the loaded games in place.
        viewModel.refresh()
        val failed = awaitState(viewModel) { it.error != null }
        assertTrue(failed.error is AmaliaBffResponseHttpError)
        assertEquals(bundle, failed.bundleState)
        // Passes back the same error that was shown; the error must then be cleared.
        viewModel.onErrorConsumed(failed.error!!)
        assertNull(viewModel.viewState.error)

        // "kruiswoord" is the second item, so its position is 1, counted from zero. single fails
        // if the event was sent zero times or more than once.
        viewModel.trackGameClick("kruiswoord")
        val click = events.single { it.eventName == "games_destination_teaser_click" }
        assertEquals(mapOf("game_id" to "kruiswoord", "position" to 1, "bundle_id" to "puzzels"), click.params)
    }

    /**
     * Checks the state every 20 ms for up to 10 s. On timeout it still returns the current state,
     * so the next assertion fails on the real value instead of hanging.
     */
    private fun awaitState(viewModel: BundleViewModel, done: (BundleViewState) -> Boolean): BundleViewState {
        val end = System.currentTimeMillis() + 10_000
        while (!done(viewModel.viewState) && System.currentTimeMillis() < end) Thread.sleep(20)
        return viewModel.viewState
    }
}
