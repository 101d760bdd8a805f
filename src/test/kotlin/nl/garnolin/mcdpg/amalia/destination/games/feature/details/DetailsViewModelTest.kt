/*
 * Installs the SDK with a games module chosen per test, queues responses on a local server, and
 * builds DetailsViewModels for "sudoku" in the standalone variant. The first view model loads the
 * game, walks the push subscribe, dialog and unsubscribe steps, and marks the feedback request as
 * seen. A second view model built afterwards gets a 404. It must stay Loading and must not show
 * the feedback request again, which checks that the request is shown once across instances. Each
 * view model's state is read by polling, as the fetch runs off the test thread.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details

import kotlinx.coroutines.Dispatchers
import nl.garnolin.mcdpg.amalia.bff.network.client.AmaliaBffNetworkClientModule
import nl.garnolin.mcdpg.amalia.destination.common.ui.AmaliaDestinationCommonUiModule
import nl.garnolin.mcdpg.amalia.destination.games.AmaliaDestinationGamesModule
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem
import nl.garnolin.mcdpg.amalia.destination.games.navigation.NavigationDestination
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A game's details page loads the game with its variants from the games BFF; subscribing to its
 * pushes is confirmed by a dialog; the feedback request shows once, and only when the host has a
 * feedback form.
 */
@RunWith(RobolectricTestRunner::class)
class DetailsViewModelTest {

    /**
     * Loopback server on a free port, started as the test instance is built and shut down after
     * each test.
     */
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }

    @After
    fun stop() = server.shutdown()

    /**
     * Takes the games module as a parameter so a test can give it a feedbackLauncher. Tracking has
     * no observers here, so events are not checked.
     */
    private fun install(games: AmaliaDestinationGamesModule) = AmaliaSdk.install(
        RuntimeEnvironment.getApplication(),
        AmaliaSdkSettings(),
        listOf(
            AmaliaUtilKotlinModule(),
            AmaliaUtilPlatformModule(),
            AmaliaNetworkModule(brand = "pellatix", apiBaseUrl = server.url("/").toString().trimEnd('/')),
            AmaliaBffNetworkClientModule(),
            AmaliaTrackingModule(),
            AmaliaMonitoringModule(),
            AmaliaDestinationCommonUiModule(),
            games,
        ),
    )

    /**
     * Builds a new view model on each call, with five dependencies resolved by type from Koin.
     * Building it starts the fetch, because the tests await a result without calling any load
     * method.
     */
    private fun viewModel(): DetailsViewModel {
        val koin = AmaliaKoinContext.instance.requireKoin("test")
        return DetailsViewModel(
            "sudoku", NavigationDestination.Details.Variant.Standalone,
            koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), Dispatchers.IO, Dispatchers.Unconfined,
        )
    }

    /**
     * Checks every 20 ms for up to 10 s, then returns the state as it is so a timeout shows up as
     * a failed assertion.
     */
    private fun await(viewModel: DetailsViewModel, done: (DetailsViewState) -> Boolean): DetailsViewState {
        val end = System.currentTimeMillis() + 10_000
        while (!done(viewModel.viewState) && System.currentTimeMillis() < end) Thread.sleep(20)
        return viewModel.viewState
    }

    @Test
    fun loadsTheGameConfirmsAPushSubscriptionAndAsksForFeedbackOnce() {
        // Passing a feedbackLauncher, even an empty one, is the case in which the feedback request
        // may be shown.
        install(AmaliaDestinationGamesModule(feedbackLauncher = {}))
        // selectedVariantIndex 1 selects "Moeilijk". The first publication has no isStateful and
        // is expected as Stateful.Idle; the second sets it to false and is expected as Stateless.
        server.enqueue(
            MockResponse().setHeader("Content-Type", "application/json").setBody(
                """{"result":{"id":"sudoku","title":"Sudoku","introduction":"Elke dag een nieuwe","logo":{"src":"https://img/l.png"},
                |"selectedVariantIndex":1,"variants":[
                |{"id":"easy","name":"Makkelijk","publications":[{"id":"p1","name":"Maandag","icon":{"src":"https://img/1.png"}}]},
                |{"id":"hard","name":"Moeilijk","publications":[{"id":"p2","name":"Maandag","icon":{"src":"https://img/2.png"},"isStateful":false}]}]}}""".trimMargin(),
            ),
        )
        val viewModel = viewModel()

        // Waits for both conditions together, as the details and the feedback flag may arrive in
        // separate state updates.
        val ready = await(viewModel) { it.details is DetailsViewState.Details.Ready && it.isFeedbackRequestVisible }
        val details = ready.details as DetailsViewState.Details.Ready
        assertEquals("/games-destination/games/sudoku", server.takeRequest().path)
        assertEquals(1, details.selectedVariantIndex)
        assertEquals(listOf("Makkelijk", "Moeilijk"), details.variantItems.map { it.name })
        assertEquals(GamePublicationItem.PlayerState.Stateful.Idle, details.variantItems[0].publications[0].playerState)
        assertEquals(GamePublicationItem.PlayerState.Stateless, details.variantItems[1].publications[0].playerState)
        assertEquals(DetailsViewState.Details.Ready.PushState.Unsubscribed, details.pushState)

        // Read without waiting: the dialog flag is expected to be set by the time subscribePush
        // returns.
        viewModel.subscribePush()
        assertTrue(viewModel.viewState.isPushSubscribedDialogVisible)
        viewModel.onPushSubscribedDialogSeen()
        // After the dialog is marked seen and the push is unsubscribed, the flag must stay off and
        // pushState must return to Unsubscribed.
        viewModel.unsubscribePush()
        assertFalse(viewModel.viewState.isPushSubscribedDialogVisible)
        assertEquals(DetailsViewState.Details.Ready.PushState.Unsubscribed, (viewModel.viewState.details as DetailsViewState.Details.Ready).pushState)

        // The 300 ms pause comes between marking the request seen and building the next view
        // model, which must not show it.
        viewModel.onFeedbackRequestSeen()
        Thread.sleep(300)
        // A 404 keeps the second view model from ever reaching Ready, so details stays Loading
        // while error is set.
        server.enqueue(MockResponse().setResponseCode(404).setBody("Not found"))
        val again = viewModel()
        val failed = await(again) { it.error != null }
        assertEquals(DetailsViewState.Details.Loading, failed.details)
        assertFalse(failed.isFeedbackRequestVisible)
    }
}
