/*
 * Drives the older login screen end to end: the mock server stands in for the app's API host and
 * answers the token swap with a login JSON. The test feeds the web view client a callback url
 * carrying an id token, then waits for the screen to finish with an OK result. It also checks that
 * the swap request reached /api/token and that the reader's email ends up in the authorization
 * repository. Teardown logs out so the stored login doesn't reach later tests.
 */
package nl.pellatix.edition.ui.auth

import android.app.Activity
import android.webkit.WebResourceRequest
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.util.ApiHostRepo
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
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

/**
 * The older login: the login server's page in a web view; its callback's token is swapped at the app's server, and
 * the screen reports the login to the screen that asked for it.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The server starts as soon as the test object is built, on loopback with port 0, so the
     * system picks any free port.
     */
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }

    @After
    fun tearDown() {
        // Logging out clears the login this test stores in the shared authorization repository.
        AuthorizationRepository.getInstance(context).logout()
        server.shutdown()
    }

    @Test
    fun `the login page's token logs the reader in, is swapped at the server, and the screen closes with the login`() {
        // The API host points at the mock server, so the token swap goes there; the token path is
        // resolved under /api/.
        ApiHostRepo.create(context).liveFeedBaseHost = server.url("/api/").toString()
        // These repositories are dropped, so instances made by earlier tests are not reused.
        listOf(SelectivesAccessTokenRepository, AuthenticationRepository, AuthorizationRepository)
            .forEach { it.clearInstance() }
        // Queued before the activity starts, so the response is ready when the swap request
        // arrives.
        server.enqueue(MockResponse().setBody("""{"jwtToken":"jwt-1","emailAddress":"reader@example.com","userId":"u-1"}"""))

        Robolectric.buildActivity(LoginActivity::class.java).create().use { controller ->
            shadowOf(controller.get()).setIsTaskRoot(false)
            val activity = controller.start().resume().get()
            val page = activity.loginWebView
            // The web view must have loaded a url under the login server's base url.
            assertTrue(shadowOf(page).lastLoadedUrl.startsWith(activity.getString(R.string.pip_base_url)))
            assertEquals(page, activity.findViewById<android.view.ViewGroup>(R.id.login_webview_container).getChildAt(0))

            // Calls the web view client directly, as if the page navigated to the callback scheme
            // with the id token in the fragment.
            shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, callback("pipoidc://login/callback#id_token=id-1"))
            // The swap and the finish happen asynchronously, so the test waits until the activity
            // is finishing before reading its result.
            idleUntil { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            assertTrue(LoginActivity.isOkResult(shadowOf(activity).resultIntent))
            // takeRequest blocks until the first recorded request; the base /api/ plus token gives
            // /api/token.
            assertEquals("/api/token", server.takeRequest().path)
            // The email is stored asynchronously, so the test waits until it is non-empty before
            // comparing it.
            idleUntil { AuthorizationRepository.getInstance(context).email.isNotEmpty() }
            assertEquals("reader@example.com", AuthorizationRepository.getInstance(context).email)
        }
    }

    /**
     * A minimal main-frame GET request without redirect, gesture or headers; only the url varies.
     */
    private fun callback(url: String) = object : WebResourceRequest {
        override fun getUrl() = android.net.Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
