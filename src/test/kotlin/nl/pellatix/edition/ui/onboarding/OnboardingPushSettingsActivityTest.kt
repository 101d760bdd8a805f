/*
 * Runs OnboardingPushSettingsActivity against a local MockWebServer set as the app's API host. The
 * first queued response lists the push categories and the second accepts the registration. The
 * test taps the done button and answers the notification permission request as granted. It then
 * checks that the registration body holds the stored token and only the categories enabled during
 * onboarding, and that onboarding is marked shown.
 */
package nl.pellatix.edition.ui.onboarding

import android.Manifest
import android.content.pm.PackageManager
import nl.pellatix.edition.domain.onboarding.IsOnboardingShownUseCase
import nl.pellatix.edition.repositories.push.OnboardingRepository
import nl.pellatix.edition.repositories.push.PushCategoryRepository
import nl.pellatix.edition.repositories.push.PushTokenRepository
import nl.pellatix.edition.ui.tap
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.texts
import nl.pellatix.edition.util.ApiHostRepo
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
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
class OnboardingPushSettingsActivityTest {

    /**
     * Bound to loopback on port 0, so each run gets a free port.
     */
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs for each test instance: the category repository singleton is reset so it holds nothing
     * from earlier tests, and the API host is pointed at this server.
     */
    init {
        PushCategoryRepository.clearInstance()
        ApiHostRepo.create(app).appBaseHost = server.url("/").toString()
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun thePushStepAsksForThePermissionThenFollowsTheOfferedCategoriesAndEndsTheOnboarding() {
        PushTokenRepository.getInstance(app).setPushToken("token-1")
        OnboardingRepository.getInstance(app).setIsOnboardingShown(false)
        // Responses are served in queue order: this one answers the category fetch and the 204
        // answers the registration. Only "breaking" has enabledDuringOnBoarding set, so it is the
        // only category expected in the registration.
        server.enqueue(MockResponse().setBody(
            """[{"id":"news","title":"Nieuws","categories":[
                 {"id":"breaking","title":"Breaking","enabledDuringOnBoarding":true},{"id":"morning","title":"Ochtend"}]}]"""
        ))
        server.enqueue(MockResponse().setResponseCode(204))
        val activity = Robolectric.buildActivity(OnboardingPushSettingsActivity::class.java).setup().get()
        val root = activity.window.decorView
        idleUntil { "Ochtend" in texts(root) }
        // takeRequest returns requests in arrival order, so the first must be the category fetch.
        assertEquals("/push/categories", server.takeRequest().path)

        tap(root, "Klaar")
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // Robolectric shows no permission dialog, so the grant is recorded on the application and
        // the result is delivered to the activity directly with the original request code.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idleUntil { activity.isFinishing }

        val registration = server.takeRequest()
        // A substring check on the JSON body: the token followed directly by a categories array
        // holding only "breaking".
        assertTrue(registration.body.readUtf8().contains(""""token":"token-1","categories":["breaking"]"""))
        assertTrue(activity.isFinishing)
        assertTrue("the push step is the last one", IsOnboardingShownUseCase(app)())
    }
}
