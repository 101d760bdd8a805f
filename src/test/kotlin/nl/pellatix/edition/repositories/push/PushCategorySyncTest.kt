/*
 * Tests push category availability and the delayed sync to the registry. A dispatcher-backed mock
 * server queues every register/news request and answers it with a status code the test can switch.
 * Main-looper time is moved forward by hand with ShadowLooper to pass the delay. The network call
 * and the preference writes are waited for in real time, through the blocking queue and polling.
 * Setup and teardown reset the app feature singleton and replace the instance-id provider.
 */
package nl.pellatix.edition.repositories.push

import androidx.preference.PreferenceManager
import java.util.concurrent.TimeUnit
import nl.pellatix.edition.AndroidResourceProvider
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.featuretoggle.FeatureToggle
import nl.pellatix.edition.util.ApiHostRepo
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * Push categories: the phone app's categories, and their sync to the push registry (POST register/news)
 * 5 s after the last change.
 */
@RunWith(RobolectricTestRunner::class)
class PushCategorySyncTest {

    private val context = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    private val server = MockWebServer()
    /**
     * A blocking queue lets the test wait for a registration that the server receives on its own
     * thread.
     */
    private val registrations = java.util.concurrent.LinkedBlockingQueue<RecordedRequest>()
    /**
     * The dispatcher reads this code for each registry request, so changing it affects only
     * requests made afterwards.
     */
    private var registryCode = 200

    /** AppFeatureProvider keeps the device's app feature (and its resources) for the process; each test starts from this device. */
    private fun forgetAppFeature() {
        AndroidResourceProvider.clearInstance()
        // Sets the private static instance field to null by reflection. The target is null because
        // the field is static.
        AppFeatureProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Before
    fun setUp() {
        forgetAppFeature()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.path!!.endsWith("register/news")) registrations.add(request)
                // Registry requests get the switchable code, and every other path gets 200 with an
                // empty JSON object.
                return MockResponse().setResponseCode(if (request.path!!.endsWith("register/news")) registryCode else 200).setBody("{}")
            }
        }
        server.start()
        FeatureToggle.init(context)
        ApiHostRepo.create(context).liveFeedBaseHost = server.url("/api/").toString()
        listOf(
            OkHttpClientAuthenticated, AuthenticationInterceptor, SelectivesAccessTokenRepository, AuthenticationRepository,
            UpdatePushTokenRepository, PushTokenRepository, StorePushCategoriesRepository, PushCategoryRepository,
            PushSettingMonitorRepository,
        ).forEach { it.clearInstance() }
        FirebaseInstanceIdRepository.setInstance(object : FirebaseInstanceIdRepository {
            override suspend fun getFirebaseToken() = "device-1"
        })
    }

    @After
    fun tearDown() {
        forgetAppFeature()
        FirebaseInstanceIdRepository.clearInstance()
        server.shutdown()
    }

    /**
     * Polls every 50 ms for up to 10 s and returns quietly on timeout, so the assertion that
     * follows reports the failure.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < until) Thread.sleep(50)
    }

    @Test
    fun changesAreSentOnceAfterTheDelayAndAFailedSyncStaysPending() {
        val categories = PushCategoryRepository.getInstance(context)
        // On this phone device, live breaking news is offered as a category and edition info is
        // not.
        assertTrue("LiveBreakingNews" in categories.getAvailablePushCategories())
        assertFalse("EditionInfo" in categories.getAvailablePushCategories())

        // The first sync is made to fail, to show the change stays pending.
        registryCode = 500
        PushSettingMonitorRepository.getInstance(context).startMonitoring()
        categories.setCategoryEnabled("LiveSport", true)
        // Moving the main looper forward 5 s passes the sync delay, and a registration request
        // must then arrive.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertTrue(registrations.poll(10, TimeUnit.SECONDS) != null)
        // A short real-time pause lets the failed answer be handled before the pending flag is
        // read.
        Thread.sleep(200)
        assertTrue(prefs.getBoolean("push_sync_pending", false))

        registryCode = 200
        // This change, a second change 2 s later, and the 5 s advance afterwards are expected to
        // produce one registration that carries the final state.
        categories.setCategoryEnabled("LiveBreakingNews", true)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // LiveSport was enabled earlier, so toggling it switches it off, leaving only
        // LiveBreakingNews in the body.
        categories.toggleCategoryEnabled("LiveSport")
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        val body = registrations.poll(10, TimeUnit.SECONDS)!!.body.readUtf8()
        assertTrue(body, body.contains("\"token\":\"device-1\"") && body.contains("[\"LiveBreakingNews\"]"))
        // The pending flag is cleared once the successful sync has been handled.
        waitUntil { !prefs.getBoolean("push_sync_pending", true) }
        // The stored signature is the category set that was last synced.
        assertEquals("LiveBreakingNews", prefs.getString("push_signature", null))
        // No further registration within 500 ms, so the two changes and the earlier pending one
        // went out as a single request.
        assertEquals(null, registrations.poll(500, TimeUnit.MILLISECONDS))
    }
}
