/*
 * Follows AuthorizationRepository through login, token exchange, logout and a second login, with a
 * MockWebServer serving the live-feed host. The first enqueued response answers the first exchange
 * with a JWT, an e-mail and a user id. The second response, a 500, answers the exchange after the
 * reader logs in again. The observer counts how often a login state change is announced.
 */
package nl.pellatix.edition.repositories

import kotlinx.coroutines.runBlocking
import nl.pellatix.edition.repositories.authorisation.AuthorisationSwapTokenRepository
import nl.pellatix.edition.util.ApiHostRepo
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginStateTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aLoginIdIsSwappedForAJwtAndLogoutClearsBoth() = runBlocking {
        ApiHostRepo.create(context).liveFeedBaseHost = server.url("/api/").toString()
        listOf(SelectivesAccessTokenRepository, AuthenticationRepository, AuthorizationRepository).forEach { it.clearInstance() }
        server.enqueue(MockResponse().setBody("""{"jwtToken":"jwt-2","emailAddress":"reader@example.com","userId":"u-2"}"""))
        // This 500 is consumed by the exchange after the second saveLoginIdentifier.
        server.enqueue(MockResponse().setResponseCode(500))
        val authorization = AuthorizationRepository.getInstance(context)
        var changes = 0
        authorization.addObserver { changes++ }
        assertFalse(authorization.isLoggedIn)

        // Saving the identifier alone already counts as logged in, before any exchange has run.
        authorization.saveLoginIdentifier("pip-id-token")
        assertTrue(authorization.isLoggedIn)
        // The exchange returns the JWT and fills email and userId from the same response.
        assertEquals("jwt-2", AuthorisationSwapTokenRepository.getInstance(context).swapAuthenticationToken())
        assertEquals("/api/token", server.takeRequest().path)
        assertEquals("reader@example.com", authorization.email)
        assertEquals("u-2", authorization.userId)

        authorization.logout()
        assertFalse(authorization.isLoggedIn)
        // Observers are expected to be told at least twice, for the login and for the logout.
        assertTrue(changes >= 2)
        authorization.saveLoginIdentifier("pip-id-token")
        // A failed exchange yields null rather than throwing.
        assertNull(AuthorisationSwapTokenRepository.getInstance(context).swapAuthenticationToken())
    }
}
