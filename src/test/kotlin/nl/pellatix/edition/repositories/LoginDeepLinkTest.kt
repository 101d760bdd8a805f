/*
 * Feeds two link URIs to LoginViewModel.checkDeepLinking and checks whether each logs the reader
 * in. The token exchange that follows is answered by a MockWebServer set as the live-feed host.
 * Each call reports completion through its callback, which bumps a counter. idleUntil waits for
 * that count before the assertions, so they only run once handling has finished.
 */
package nl.pellatix.edition.repositories

import android.net.Uri
import nl.pellatix.edition.ui.auth.LoginViewModel
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.util.ApiHostRepo
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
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
 * A login e-mail's link opened in the app: a password-reset "continue" link logs the reader in with its id token
 * (then swapped for the user token); a link of another kind logs no one in.
 */
@RunWith(RobolectricTestRunner::class)
class LoginDeepLinkTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The server is started at construction so its URL is available when the test points
     * ApiHostRepo at it.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aContinueLinkLogsInAndAnyOtherLinkDoesNot() {
        ApiHostRepo.create(context).liveFeedBaseHost = server.url("/api/").toString()
        // Cleared so the login state and tokens start empty and pick up the new host.
        listOf(SelectivesAccessTokenRepository, AuthenticationRepository, AuthorizationRepository)
            .forEach { it.clearInstance() }
        server.enqueue(MockResponse().setBody("""{"jwtToken":"jwt-3","emailAddress":"reader@example.com","userId":"u-3"}"""))
        val model = LoginViewModel.getInstance(context)
        var handled = 0

        // A path other than continue leaves the reader logged out, even though the link carries an
        // id_token.
        model.checkDeepLinking(Uri.parse("https://login.example/other?id_token=id-1")) { handled++ }
        idleUntil { handled == 1 }
        assertFalse(model.isLoggedIn())

        // The continue link logs the reader in with the id_token taken from its query.
        model.checkDeepLinking(Uri.parse("https://login.example/continue?id_token=id-2")) { handled++ }
        idleUntil { handled == 2 }
        assertTrue(model.isLoggedIn())
        // The exchange can finish off the test thread, so the wait is bounded at ten seconds. Only
        // one response is enqueued, and the continue link is expected to use it.
        val swap = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS)!!
        assertEquals("/api/token", swap.path)
        assertEquals("id-2", swap.getHeader("x-pellatix-pip-token"))
    }
}
