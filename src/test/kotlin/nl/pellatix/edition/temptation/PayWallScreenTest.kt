/*
 * Checks the paywall screen's view model and composable. A view model built with a podcast id in
 * its saved state asks the server for that podcast's paywalls. One built without an id settles on
 * no paywalls without any request, after which the screen closes itself. Both tests poll the main
 * looper through idleUntil, since loading and state collection happen there.
 */
package nl.pellatix.edition.temptation

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.SavedStateHandle
import com.pellatix.temptationsdk.PAYWALLS_JSON
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.temptation.data.repository.PayWallRepositoryImpl
import nl.pellatix.edition.temptation.domain.usecase.GetPayWallStateUseCase
import nl.pellatix.edition.temptation.presentation.PayWallViewModel
import nl.pellatix.edition.temptation.presentation.PayWallViewState
import nl.pellatix.edition.temptation.presentation.ui.PayWallScreen
import nl.pellatix.edition.ui.components.system.AppTheme
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PayWallScreenTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    private fun viewModel(mcid: String?) = PayWallViewModel(
        SavedStateHandle(listOfNotNull(mcid?.let { PayWallViewModel.EXTRA_PODCAST_MCID to it }).toMap()),
        GetPayWallStateUseCase(context, PayWallRepositoryImpl(context, server.url("/").toString())),
    )

    /**
     * Keeps idling the main looper in 10 ms steps until the condition holds or five seconds pass.
     * It does not fail on timeout itself, so the assertions that follow are what report a failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aPodcastsPaywallsAreAskedForByItsId() {
        server.enqueue(MockResponse().setBody(PAYWALLS_JSON))
        val model = viewModel("mcid-1")
        // Loading starts when the view model is constructed, with no call needed to trigger it.
        idleUntil { model.viewState.value is PayWallViewState.Available }
        // The podcast id is sent as contentId in the request body.
        assertEquals("mcid-1", JSONObject(server.takeRequest().body.readUtf8()).getString("contentId"))
        // The shared paywall JSON resolves to two paywalls.
        assertEquals(2, (model.viewState.value as PayWallViewState.Available).payWalls.size)
    }

    @Test
    fun withoutPaywallsTheScreenClosesItself() {
        val model = viewModel(mcid = null)
        // Counts onDismiss calls; the assertion only needs at least one.
        var dismissed = 0
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent {
            val state by model.viewState.collectAsState()
            AppTheme(brand = DpgBrand.Volkskrant) {
                PayWallScreen(state = state, onDismiss = { dismissed++ }, onPayWallEvent = {})
            }
        }
        idleUntil { dismissed > 0 }
        assertEquals(PayWallViewState.None, model.viewState.value)
        assertTrue(dismissed > 0)
        // Without an id, no request reaches the server.
        assertEquals(0, server.requestCount)
        controller.destroy()
    }
}
