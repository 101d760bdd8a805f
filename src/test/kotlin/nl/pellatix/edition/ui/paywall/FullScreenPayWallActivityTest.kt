/*
 * Loads a paywall marketing position through MarketingPositionRepository from a local
 * MockWebServer that Temptation points at, hands its response to PayWallBehavior.ExternalActivity
 * and runs the resulting LiveFullScreenPayWallActivity. The dispatcher answers every path ending
 * in /resolve with the PAYWALL JSON and any other path with an empty array, so only the resolve
 * call decides the position. The repository and its network classes are singletons, so init clears
 * them all before setting up Temptation and the article-level factory. tearDown clears the factory
 * and the repository again and then stops the server.
 */
package nl.pellatix.edition.ui.paywall

import nl.pellatix.edition.AndroidResourceProvider
import nl.pellatix.edition.AppFeatureProvider
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pellatix.temptationsdk.Temptation
import com.pellatix.temptationsdk.data.model.TemptationInitBundle
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import nl.pellatix.edition.featuretoggle.FeatureToggle
import nl.pellatix.edition.repositories.ArticleLevelTemptationFactory
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.repositories.BaseTemptationWrapper
import nl.pellatix.edition.repositories.MarketingPosition
import nl.pellatix.edition.repositories.MarketingPositionRepository
import nl.pellatix.edition.repositories.MarketingPositionsResponse
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.TemptationContentType
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.marketingposition.PayWallBehavior
import nl.pellatix.edition.ui.marketingposition.TemptationPageType
import nl.pellatix.edition.ui.subscription.LiveSubscriptionActivity
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.interceptors.AuthenticationInterceptor
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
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
import org.robolectric.Shadows.shadowOf

/**
 * The older full-screen paywall: the article's paywall position from a local Temptation server opens the full-screen
 * paywall, whose subscribe button starts the subscription page and whose close button returns to the content.
 */
@RunWith(RobolectricTestRunner::class)
class FullScreenPayWallActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Started in init rather than here, so the dispatcher is in place before the server accepts
     * any request.
     */
    private val server = MockWebServer()

    init {
        // A path-based dispatcher rather than queued responses, so the answer does not depend on
        // how many calls are made or in what order.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path!!.endsWith("/resolve")) MockResponse().setBody(PAYWALL) else MockResponse().setBody("[]")
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        FeatureToggle.init(context)
        AndroidResourceProvider.clearInstance()
        // AppFeatureProvider's private static instance is nulled through reflection, as it is
        // cleared nowhere else.
        AppFeatureProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Each of these objects has a clearInstance; clearing them makes each one be created again
        // on next use within this test.
        listOf(
            OkHttpClientAuthenticated, AuthenticationInterceptor, SelectivesAccessTokenRepository, AuthenticationRepository,
            AuthorizationRepository, MarketingPositionRepository, MarketingPositionAnalyticsDelegate,
        ).forEach { it.clearInstance() }
        // Temptation's base URL lies under /temptation/, so its requests reach this server's
        // dispatcher.
        val temptation = Temptation.getInstance(TemptationInitBundle(context, server.url("/temptation/").toString()))
        // Installed as the article-level Temptation before any position is loaded.
        ArticleLevelTemptationFactory.setInstance(BaseTemptationWrapper("article", temptation, "feed-article", "key-1"))
    }

    @After
    fun tearDown() {
        ArticleLevelTemptationFactory.clearInstance()
        MarketingPositionRepository.clearInstance()
        server.shutdown()
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun payWallPosition(): MarketingPosition.PayWall {
        val result = GlobalScope.async(Dispatchers.IO) {
            MarketingPositionRepository.getInstance(context).loadMarketingPositions(
                contentId = "article-1", isPaid = true, isEditionContent = false,
                freeParams = listOf(TemptationPageType.Article), contentType = TemptationContentType.Article,
            )
        }
        idleUntil { result.isCompleted }
        val response = (runBlocking { result.await() } as RepositoryResult.Success<MarketingPositionsResponse>).result
        return response.marketingPosition as MarketingPosition.PayWall
    }

    /**
     * Returns the first TextView, buttons included, whose text equals the given string exactly,
     * searching depth-first; null when none matches.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Test
    fun `the paywall from the server opens full screen, subscribes through the subscription page and closes to the content`() {
        // The article intent only needs a class name; it is started only when the close button
        // sends the user back to it.
        val article = Intent(Intent.ACTION_VIEW).setClassName(context, "article.Detail")
        var payWallIntent: Intent? = null
        (PayWallBehavior.ofExternalActivity(context, article) { payWallIntent = it } as PayWallBehavior.ExternalActivity)
            .showPayWall(payWallPosition().response)
        assertEquals(LiveFullScreenPayWallActivity::class.java.name, payWallIntent!!.component!!.className)

        // use closes the controller at the end of the block, even when an assertion fails.
        Robolectric.buildActivity(LiveFullScreenPayWallActivity::class.java, payWallIntent).setup().use { controller ->
            val activity = controller.get()
            val screen = activity.window.decorView
            // The paywall views are built from the template after setup, so the test polls until
            // the subscribe button exists.
            idleUntil { screen.withText("Abonneer") != null }
            assertTrue(screen.withText("Lees verder met een abonnement") != null)

            screen.withText("Abonneer")!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The subscription page is started for a result, with the URL from the button's
            // startSubscription action as its subscriptionPageUrl extra.
            val subscribe = shadowOf(activity).nextStartedActivityForResult
            assertEquals(LiveSubscriptionActivity::class.java.name, subscribe.intent.component!!.className)
            assertEquals("https://shop.example/abo", subscribe.intent.getStringExtra("subscriptionPageUrl"))
            // Subscribing leaves the paywall open.
            assertTrue(!activity.isFinishing)

            // The dismiss action starts the article intent passed to ofExternalActivity and
            // finishes the paywall.
            screen.withText("Sluiten")!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("article.Detail", shadowOf(activity).nextStartedActivity.component!!.className)
            assertTrue(activity.isFinishing)
        }
    }

    private companion object {
        /**
         * A vertical container holding one text and two buttons: the first button's
         * startSubscription action carries the shop URL, and the second's dismiss action carries
         * none.
         */
        const val PAYWALL = """{"reducedContent":true,"payWalls":[{"position":"none","template":{"kind":"verticalContainer","views":[
            {"kind":"text","text":"Lees verder met een abonnement"},
            {"kind":"button","text":"Abonneer","action":{"type":"startSubscription","url":"https://shop.example/abo"}},
            {"kind":"button","text":"Sluiten","action":{"type":"dismiss"}}]}}]}"""
    }
}
