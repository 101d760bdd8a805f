/*
 * Models onboarding visibility; the shown case records whether the user was logged in when it was
 * emitted.
 */
package nl.pellatix.edition.component.toolbar

import androidx.compose.runtime.Immutable

sealed class BookmarkOnboardingState {

    data object Hidden : BookmarkOnboardingState()

    @Immutable
    data class Shown(val isLoggedIn: Boolean) : BookmarkOnboardingState()
}
