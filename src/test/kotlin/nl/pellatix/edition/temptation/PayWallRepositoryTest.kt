/*
 * Exercises the paywall content delegate and the paywall router against a local server and a
 * recording router. The delegate test runs the real use case and repository. It checks the
 * content, zone and user ids in the request body and expects a server error to become no paywall.
 * The router test feeds in each paywall event, then checks which destinations the router was asked
 * to open and which activity was started directly. Both tests go through awaitMain, because the
 * SDK answers on the main looper, which Robolectric only advances when it is idled.
 */
package nl.pellatix.edition.temptation

import android.app.Activity
import android.os.Looper
import com.pellatix.temptationsdk.PAYWALLS_JSON
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import nl.pellatix.edition.identity.domain.model.LoginMedium
import nl.pellatix.edition.navigation.Router
import nl.pellatix.edition.temptation.data.repository.PayWallRepositoryImpl
import nl.pellatix.edition.temptation.domain.model.PayWallEvent
import nl.pellatix.edition.temptation.domain.model.PayWallState
import nl.pellatix.edition.temptation.domain.model.PayWallType
import nl.pellatix.edition.temptation.domain.usecase.GetPayWallStateUseCase
import nl.pellatix.edition.temptation.presentation.PayWallContentDelegateImpl
import nl.pellatix.edition.temptation.presentation.PayWallRouterImpl
import nl.pellatix.edition.temptation.presentation.ui.SubscriptionInfoActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.repositories.AuthorizationRepository

@RunWith(RobolectricTestRunner::class)
class PayWallRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    /** Runs [block] on the main thread, idling the main looper (where the SDK answers) until it is done. */
    private fun <T> awaitMain(block: suspend () -> T): T {
        @Suppress("OPT_IN_USAGE")
        val result = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { block() }
        // The loop polls for up to five seconds. In each round it idles the main looper so that
        // callbacks posted there run and can resume the block.
        val until = System.currentTimeMillis() + 5000
        while (!result.isCompleted && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // getCompleted throws if the block has not finished in time, and rethrows the block's own
        // failure, so either case fails the test.
        return result.getCompleted()
    }

    @Test
    fun anArticleGetsThePaywallsOfTheServerAndNoneWhenTheServerFails() {
        val delegate = PayWallContentDelegateImpl(
            GetPayWallStateUseCase(context, PayWallRepositoryImpl(context, server.url("/api/").toString())),
        )
        // Other tests leave these holders with another application's stores: the use case must read this test's.
        listOf(AuthorizationRepository, AuthenticationRepository, SelectivesAccessTokenRepository).forEach { it.clearInstance() }
        // The user id stored here is what the repository sends as userId in the request body.
        SelectivesAccessTokenRepository.getInstance(context).setUserId("reader-1")
        server.enqueue(MockResponse().setBody(PAYWALLS_JSON))
        val state = awaitMain { delegate.getArticlePayWallState("article-7") } as PayWallState.Available
        assertEquals(listOf(PayWallType.Overlay, PayWallType.Popup), state.payWalls.map { it.type })
        val body = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals("article-7", body.getString("contentId"))
        // An article request always uses the zone feed-article.
        assertEquals("feed-article", body.getString("zoneId"))
        assertEquals("reader-1", body.getString("userId"))

        // A 503 answer does not reach the caller as an error: the state falls back to None.
        server.enqueue(MockResponse().setResponseCode(503))
        assertEquals(PayWallState.None, awaitMain { delegate.getArticlePayWallState("article-8") })
    }

    @Test
    fun paywallEventsOpenTheirDestinations() {
        val opened = mutableListOf<Router.Destination>()
        val router = PayWallRouterImpl(context, object : Router {
            override fun navigateTo(activity: Activity, destination: Router.Destination) { opened += destination }
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        awaitMain {
            // Subscribe's parameters are appended to its URL as a query string, giving
            // ?plan=yearly.
            router.navigateTo(activity, PayWallEvent.Subscribe("https://shop.example/subscribe", mapOf("plan" to "yearly")))
            router.navigateTo(activity, PayWallEvent.Login)
            // Navigate without a URL opens nothing. ShowSubscriptionInfo starts its activity
            // directly rather than through the Router, so neither event appears in opened.
            router.navigateTo(activity, PayWallEvent.Navigate(null))
            router.navigateTo(activity, PayWallEvent.ShowSubscriptionInfo)
        }
        assertEquals(
            listOf(
                Router.Destination.Url("https://shop.example/subscribe?plan=yearly"),
                Router.Destination.Login(onboardingFlow = false, isLoggedIn = false, loginMedium = LoginMedium.TEMPTATION),
            ),
            opened,
        )
        // The subscription info screen is checked through the activity's started intent.
        assertEquals(SubscriptionInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
