/*
 * Tests the app's FCM messaging service: how it handles a token refresh, which pushes it shows,
 * and which screen a tapped notification starts on a phone and on a tablet. The service is set up
 * through Robolectric after a token store is registered in the older DI. That store lives in the
 * companion so the assertions read what the service wrote. The tap helper runs a push through
 * onMessageReceived, fires the single resulting notification's content intent and returns the
 * activity that the intent started. The device-type singletons are cleared around each test, so
 * the Config qualifiers decide phone or tablet.
 */
package nl.pellatix.edition.ui.push

import android.app.NotificationManager
import android.content.Intent
import androidx.core.app.NotificationCompat
import be.pellatix.advertising.userprofile.UserProfileApplication
import be.pellatix.advertising.userprofile.UserProfileSDK
import com.google.firebase.messaging.RemoteMessage
import nl.pellatix.edition.AndroidResourceProvider
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.OlderDiForTests
import nl.pellatix.edition.repositories.analytics.AnalyticsStateRepository
import nl.pellatix.edition.repositories.article.ArticleDetailRepository
import nl.pellatix.edition.repositories.article.LiveArticleRepository
import nl.pellatix.edition.repositories.push.PushTokenRepository
import nl.pellatix.edition.ui.PhoneMainActivity
import nl.pellatix.edition.ui.TabletIntermediateLoadActivity
import nl.pellatix.edition.ui.articledetail.ArticleDetailDeeplinkActivity
import nl.pellatix.edition.ui.goalalert.GoalAlertFeedContainerActivity
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.util.ApiHostRepo
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The token store the older DI hands the service; it keeps what it is given. */
    private class TokenStore : PushTokenRepository {
        private var token: String? = null
        override val pushToken get() = token
        override suspend fun fetchPushToken() = token
        override fun setPushToken(newToken: String) { token = newToken }
        override suspend fun resetTokenMapping() {}
    }

    private fun service(): MessagingService {
        // The store is registered before the service is set up, so any lookup the service makes
        // for PushTokenRepository gets this shared instance.
        OlderDiForTests.register(PushTokenRepository::class.java) { store }
        return Robolectric.setupService(MessagingService::class.java)
    }

    /** The app's feature (phone or tablet) is kept for the process: each test starts from its own device. */
    @Before
    @After
    fun forgetAppFeature() {
        AndroidResourceProvider.clearInstance()
        // The cached instance is nulled by reflection; passing null as the target of set writes a
        // static field.
        AppFeatureProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** The push as FCM hands it to the service, its notification tapped: the screen that the tap starts. */
    private fun tap(data: Map<String, String>): Intent {
        // Notifications left by an earlier call are cancelled first, so single() below finds the
        // one this push produced and fails if there are none or several.
        app.getSystemService(NotificationManager::class.java).cancelAll()
        service().onMessageReceived(RemoteMessage.Builder("sender").setData(data).build())
        // send() fires the PendingIntent as a tap would, and Robolectric records the resulting
        // start on the application, where nextStartedActivity reads it.
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent.send()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun aNewTokenIsStoredAndHandedToTheEditionLauncher() {
        service().onNewToken("token-7")

        assertEquals("token-7", store.pushToken)
        // The launcher broadcast is the last one sent; it is addressed to the launcher package and
        // carries both the token and this app's id.
        val sent = shadowOf(app).broadcastIntents.last()
        assertEquals("edition.pellatix.nl.editionlauncher", sent.`package`)
        assertEquals("token-7", sent.getStringExtra("deviceToken"))
        assertEquals("be.pellatix.android.news.mobilepa", sent.getStringExtra("appId"))
    }

    @Test
    fun aDataMessageIsShownAndOneWithoutDataIsDropped() {
        val service = service()
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java))

        // A message built without a data map produces no notification.
        service.onMessageReceived(RemoteMessage.Builder("sender").build())
        assertTrue(shown.allNotifications.isEmpty())

        // With title, message, url and tags set, the shown notification's title extra is the
        // push's title.
        service.onMessageReceived(RemoteMessage.Builder("sender").setData(mapOf(
            "title" to "Storm", "message" to "Trees down", "url" to "app://open-article?articleId=a1", "tags" to "{}"
        )).build())
        assertEquals("Storm", shown.allNotifications.single().extras.getString(NotificationCompat.EXTRA_TITLE))
    }

    @Test
    fun anArticlePushOpensTheArticleScreenOnItsArticleAndTheOpenIsTracked() {
        // The server is bound to loopback; port 0 lets the system pick a free one.
        val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
        server.enqueue(MockResponse().setBody("""{"articleId":"a1","title":"Storm","paid":false}"""))
        // The article host points at the mock server, and the client and article repositories are
        // cleared so they are rebuilt against this host rather than a host a singleton cached
        // earlier.
        ApiHostRepo.create(app).liveFeedArticleHost = server.url("/articles/").toString()
        listOf(OkHttpClientAuthenticated, LiveArticleRepository, ArticleDetailRepository).forEach { it.clearInstance() }
        // the consent library ready, as the article screen awaits it: its SDK started and consent given earlier
        UserProfileSDK.init(app, (app as UserProfileApplication).userProfileConfigs)
        app.getSharedPreferences("sourcepoint_0", 0).edit().putString("consentUUID", "uuid-1").commit()
        // Events recorded by earlier tests are cleared, so only this tap can satisfy the push_open
        // check.
        OlderDiForTests.registerAnalytics()
        OlderDiForTests.events.clear()

        val opens = tap(mapOf("title" to "Storm", "message" to "Trees down", "url" to "app://open-article?articleId=a1", "tags" to "{}"))
        assertEquals(ArticleDetailDeeplinkActivity::class.java.name, opens.component!!.className)
        // Setting up the deeplink activity with the tap's intent makes it fetch the article, so
        // the test waits for a request and checks that its path ends in a1, the id from the push
        // url.
        Robolectric.buildActivity(ArticleDetailDeeplinkActivity::class.java, opens).setup()
        idleUntil { server.requestCount > 0 }
        assertEquals("/articles/a1", server.takeRequest().path)
        val factory = AnalyticsStateRepository.getInstance(app).eventFactory()
        // Each recorded event is turned into data with the app's event factory, and one of them
        // must be a push_open.
        assertTrue(OlderDiForTests.events.any { it.createEventData(factory).dataMap()["event"] == "push_open" })
        server.shutdown()
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    fun onATabletAnEditionPushOpensTheEditionLoadOfItsEdition() {
        // On a tablet, open-edition starts the intermediate load activity, and the edition id is
        // taken from the url's id parameter, e-1.
        val opens = tap(mapOf("title" to "Paper", "message" to "Out now", "url" to "app://open-edition?id=e-1&type=published"))

        assertEquals(TabletIntermediateLoadActivity::class.java.name, opens.component!!.className)
        assertEquals("e-1", opens.getStringExtra("EDITION_ID_KEY"))
    }

    @Test
    fun onAPhoneAnEditionOrEomPushOpensItsEditionTabAndAGoalAlertItsFeed() {
        // Under the default qualifiers (a phone), the same push starts the main activity, with the
        // edition id inside the eom_args bundle.
        val edition = tap(mapOf("title" to "Paper", "message" to "Out now", "url" to "app://open-edition?id=e-1&type=published"))
        assertEquals(PhoneMainActivity::class.java.name, edition.component!!.className)
        assertEquals("e-1", edition.getBundleExtra("eom_args")!!.getString("editionId"))

        val eom = tap(mapOf("title" to "Morning", "message" to "New edition",
            "url" to "app://eom-editorial-published?editionUrl=https%3A%2F%2Fe.example%2Feom%2F9&type=eom-editorial-published"))
        assertEquals(PhoneMainActivity::class.java.name, eom.component!!.className)
        assertEquals("be.pellatix.android.news.mobilepa.open_eom", eom.action)
        assertEquals("https://e.example/eom/9", eom.getBundleExtra("eom_args")!!.getString("editionPath"))

        // A goal alert push uses id, text, time and deepLink keys instead of message and url; its
        // feed activity gets the deep link as its data, whose last segment is embed7.
        val goal = tap(mapOf("id" to "g1", "title" to "Goal!", "text" to "1-0", "time" to "2002", "deepLink" to "app://goal-alert/embed7"))
        assertEquals(GoalAlertFeedContainerActivity::class.java.name, goal.component!!.className)
        assertEquals("embed7", goal.data!!.lastPathSegment)
    }

    @Test
    fun aGoalAlertPushWithoutTagsOpensItsFeedAndTheOpenIsTracked() {
        OlderDiForTests.registerAnalytics()
        OlderDiForTests.events.clear()
        // This goal alert has no tags key.
        val goal = tap(mapOf("id" to "g1", "title" to "Goal!", "text" to "1-0", "time" to "2002", "deepLink" to "app://goal-alert/embed7"))

        // Only create() runs, and that is enough for the GOAL_ALERT event to be recorded.
        Robolectric.buildActivity(GoalAlertFeedContainerActivity::class.java, goal).create()

        val factory = AnalyticsStateRepository.getInstance(app).eventFactory()
        assertTrue(OlderDiForTests.events.any { it.createEventData(factory).dataMap()["type"] == "GOAL_ALERT" })
    }

    private companion object {
        /**
         * One store for the whole class: the lambda registered in service() and the assertions
         * share this instance, including across tests.
         */
        val store = TokenStore()
    }
}
