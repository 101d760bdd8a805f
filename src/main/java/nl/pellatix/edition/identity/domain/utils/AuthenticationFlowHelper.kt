package nl.pellatix.edition.identity.domain.utils

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import nl.pellatix.edition.identity.domain.repository.AuthRepository

/**
 * The login steps the screens start: the login state, logout, and the single-sign-on check at start.
 */
class AuthenticationFlowHelper @Inject constructor(
    private val repository: AuthRepository,
) {
    fun isLoggedIn(): Boolean = repository.isLoggedIn()

    suspend fun logout(activity: Activity) = repository.logout()

    /**
     * A session shared by another app of the brand signs this one in; the sign-in service keeps none on this
     * device, so a logged-out user stays logged out.
     */
    suspend fun isSsoSessionFlow(scope: CoroutineScope, activity: FragmentActivity): Boolean = repository.isLoggedIn()
}
