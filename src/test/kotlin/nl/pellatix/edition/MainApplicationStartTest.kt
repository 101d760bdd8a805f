/*
 * Starts the application under Robolectric with Instrumentation shadowed. Right before onCreate,
 * the shadow clears the singletons, points the push registry host at a MockWebServer and installs
 * a fixed FCM token. The server's dispatcher queues every "register/news" request, so a test can
 * idle the main looper forward in virtual time and then wait for a registration with a real-time
 * timeout. The first test checks the push category registration and its 5 s delay. The second
 * checks values that onCreate set up through Remote Config. The server is shut down once after all
 * tests.
 */
package nl.pellatix.edition

import android.app.Application
import android.app.Instrumentation
import be.pellatix.advertising.userprofile.ShadowStartupProvider
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import nl.pellatix.edition.repositories.FirebaseRemoteConfigRepository
import nl.pellatix.edition.repositories.InAppReviewConfigRepository
import nl.pellatix.edition.repositories.push.FirebaseInstanceIdRepository
import nl.pellatix.edition.repositories.push.PushCategoryRepository
import nl.pellatix.edition.repositories.push.PushSettingMonitorRepository
import nl.pellatix.edition.repositories.push.PushTokenRepository
import nl.pellatix.edition.repositories.push.StorePushCategoriesRepository
import nl.pellatix.edition.repositories.push.UpdatePushTokenRepository
import nl.pellatix.edition.util.ApiHostRepo
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.interceptors.AuthenticationInterceptor
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import nl.pellatix.edition.viewmodel.LiveContainerViewModel
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowLooper

/**
 * What the older application class (this package's MainApplication, the running one's base) starts: push setting
 * monitoring and Remote Config.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainApplicationStartTest.ShadowFreshProcess::class])
class MainApplicationStartTest {

    /**
     * Before the application's onCreate, as in a new process: no repositories or app feature yet, the push registry's host set to
     * this machine and a push token (FCM has no server here).
     */
    @Implements(Instrumentation::class)
    class ShadowFreshProcess : ShadowInstrumentation() {
        /**
         * Runs in place of the real callApplicationOnCreate for each test's application; the
         * clearing happens before onCreate so that onCreate builds new instances for this
         * application.
         */
        @Implementation
        fun callApplicationOnCreate(app: Application) {
            listOf(
                OkHttpClientAuthenticated, AuthenticationInterceptor, SelectivesAccessTokenRepository, AuthenticationRepository,
                UpdatePushTokenRepository, PushTokenRepository, StorePushCategoriesRepository, PushCategoryRepository,
                PushSettingMonitorRepository, FirebaseRemoteConfigRepository, InAppReviewConfigRepository,
            ).forEach { it.clearInstance() }
            AndroidResourceProvider.clearInstance()
            // AppFeatureProvider is reset by nulling its static "instance" field through
            // reflection, so the next getInstance computes the feature again.
            AppFeatureProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            // Calling url() starts the mock server if it is not yet running and yields its
            // address, which becomes the push registry's host.
            ApiHostRepo.create(app).liveFeedBaseHost = registry.url("/api/").toString()
            // This token is what the registration body is expected to carry in the first test.
            FirebaseInstanceIdRepository.setInstance(object : FirebaseInstanceIdRepository {
                override suspend fun getFirebaseToken() = "device-1"
            })
            ShadowStartupProvider().callApplicationOnCreate(app)
        }
    }

    companion object {
        /**
         * A blocking queue, because the dispatcher runs on the server's threads while the test
         * polls from its own thread.
         */
        private val registrations = LinkedBlockingQueue<RecordedRequest>()
        private val registry = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    // Only registration requests are recorded; every request, recorded or not,
                    // gets an empty JSON object back.
                    if (request.path!!.endsWith("register/news")) registrations.add(request)
                    return MockResponse().setBody("{}")
                }
            }
        }

        @JvmStatic
        @AfterClass
        fun shutDown() {
            FirebaseInstanceIdRepository.clearInstance()
            registry.shutdown()
        }
    }

    @Test
    fun aChangedPushCategoryReachesThePushRegistryFiveSecondsLater() {
        // a new install's categories go out 5 s after the start
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        // After 5 s of looper time the first registration goes out; it must not yet list
        // LiveSport. The poll waits in real time because the HTTP call runs on another thread.
        assertFalse(registrations.poll(10, TimeUnit.SECONDS)!!.body.readUtf8().contains("LiveSport"))

        PushCategoryRepository.getInstance(RuntimeEnvironment.getApplication()).setCategoryEnabled("LiveSport", true)
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        // At 4 s after the change no registration arrives within 300 ms.
        assertNull(registrations.poll(300, TimeUnit.MILLISECONDS))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // One more second, 5 s after the change in total, brings the registration with the token
        // and the new category.
        val body = registrations.poll(10, TimeUnit.SECONDS)!!.body.readUtf8()
        assertTrue(body, body.contains("\"token\":\"device-1\"") && body.contains("LiveSport"))
    }

    @Test
    fun remoteConfigGivesTheServiceMenuLabelAndTheReviewConfig() {
        val app = RuntimeEnvironment.getApplication()
        assertNotNull(FirebaseRemoteConfigRepository.currentInstance())
        // Both values are read after onCreate has set up the Remote Config repository asserted
        // just above.
        assertEquals("Service", LiveContainerViewModel.getInstance(app).getBottomBarMenuResourceName())
        assertEquals(3, InAppReviewConfigRepository.getInstance(app).requiredSectionsToScroll())
    }
}
