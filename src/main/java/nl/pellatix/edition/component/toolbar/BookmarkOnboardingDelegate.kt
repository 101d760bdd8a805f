/*
 * Declares how the bookmark onboarding is checked for visibility, exposed as a state flow, toggled
 * (show defaults to true) and recorded as shown.
 */
package nl.pellatix.edition.component.toolbar

import kotlinx.coroutines.flow.Flow

interface BookmarkOnboardingDelegate {
    val bookmarkOnboardingState: Flow<BookmarkOnboardingState>
    suspend fun shouldShowOnboardingOnPageVisit(): Boolean
    suspend fun shouldShowOnboardingOnBookmarkClick(): Boolean
    suspend fun showBookmarkOnboarding(show: Boolean = true)
    suspend fun onBookmarkOnboardingShown()
}
