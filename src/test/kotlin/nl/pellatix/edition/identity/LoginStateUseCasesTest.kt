/*
 * Drives the login use cases over one AuthRepositoryImpl while writing login data through the
 * repository singletons, so both sides share one store. The test first resets those singletons and
 * checks the logged-out answers. It then logs in by saving a login identifier and a user id, and
 * logs out through AuthenticationFlowHelper. A change observer started before the login must
 * collect exactly true, then false.
 */
package nl.pellatix.edition.identity

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import nl.pellatix.edition.identity.data.AuthRepositoryImpl
import nl.pellatix.edition.identity.domain.model.LoggedInState
import nl.pellatix.edition.identity.domain.usecase.GetUserIdUseCase
import nl.pellatix.edition.identity.domain.usecase.IsLoggedInUseCase
import nl.pellatix.edition.identity.domain.usecase.ObserveIsLoggedInStateUseCase
import nl.pellatix.edition.identity.domain.usecase.ObserveLoggedInStateChangeUseCase
import nl.pellatix.edition.identity.domain.utils.AuthenticationFlowHelper
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The login state use cases the screens call, over the app's login store.
 */
@RunWith(RobolectricTestRunner::class)
class LoginStateUseCasesTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun loginAndLogoutReachTheUseCases() = runBlocking {
        // Resets all three singletons first so the logged-out checks start from fresh instances.
        listOf(AuthorizationRepository, AuthenticationRepository, SelectivesAccessTokenRepository).forEach { it.clearInstance() }
        val repository = AuthRepositoryImpl(context)
        assertFalse(IsLoggedInUseCase(repository)())
        assertNull(GetUserIdUseCase(repository)())
        assertEquals(LoggedInState.LOGGED_OUT, ObserveIsLoggedInStateUseCase(repository)().first())

        // UNDISPATCHED runs the coroutine right away up to its first suspension, so collection is
        // under way before the login writes. take(2) ends it after the logged-in and logged-out
        // changes.
        val changes = async(start = CoroutineStart.UNDISPATCHED) { ObserveLoggedInStateChangeUseCase(repository)().take(2).toList() }
        repeat(5) { yield() } // the observer is registered
        AuthorizationRepository.getInstance(context).saveLoginIdentifier("pip-id-token")
        SelectivesAccessTokenRepository.getInstance(context).setUserId("u-1")
        // Gives the collector turns to take the logged-in change before the state is read and
        // logout runs.
        repeat(5) { yield() }
        assertTrue(IsLoggedInUseCase(repository)())
        assertEquals("u-1", GetUserIdUseCase(repository)())
        AuthenticationFlowHelper(repository).logout(android.app.Activity())
        // withTimeout bounds the wait. If a change never arrives, the test fails after five
        // seconds instead of hanging.
        assertEquals(listOf(true, false), withTimeout(5_000) { changes.await() })
        assertFalse(AuthenticationFlowHelper(repository).isLoggedIn())
    }
}
