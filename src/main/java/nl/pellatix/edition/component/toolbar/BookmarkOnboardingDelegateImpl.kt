/*
 * Backs the onboarding contract with use cases: both should-show checks and the shown record are
 * forwarded unchanged. Visibility is kept in a state flow that starts as Hidden and is written
 * only by showBookmarkOnboarding.
 */
package nl.pellatix.edition.component.toolbar

import kotlinx.coroutines.flow.MutableStateFlow
import nl.pellatix.edition.bookmark.domain.BookmarkOnboardingShownUseCase
import nl.pellatix.edition.bookmark.domain.ShowBookmarkOnboardingUseCase
import nl.pellatix.edition.identity.domain.usecase.IsLoggedInUseCase

class BookmarkOnboardingDelegateImpl(
    private val showBookmarkOnboarding: ShowBookmarkOnboardingUseCase,
    private val bookmarkOnboardingShown: BookmarkOnboardingShownUseCase,
    private val isLoggedIn: IsLoggedInUseCase,
) : BookmarkOnboardingDelegate {

    private val _bookmarkOnboardingState: MutableStateFlow<BookmarkOnboardingState> = MutableStateFlow(BookmarkOnboardingState.Hidden)

    override val bookmarkOnboardingState: MutableStateFlow<BookmarkOnboardingState> = _bookmarkOnboardingState

    override suspend fun shouldShowOnboardingOnPageVisit(): Boolean = showBookmarkOnboarding.onArticlePageVisit()
    override suspend fun shouldShowOnboardingOnBookmarkClick(): Boolean = showBookmarkOnboarding.shouldShowOnboardingOnBookmarkClick()

    override suspend fun showBookmarkOnboarding(show: Boolean) {
        // The login status is read at emission time and stored in Shown, so a later login does not
        // change a visible state. The state flow skips an equal Shown as a duplicate.
        if(show) _bookmarkOnboardingState.emit(BookmarkOnboardingState.Shown(isLoggedIn()))
        else _bookmarkOnboardingState.emit(BookmarkOnboardingState.Hidden)
    }

    override suspend fun onBookmarkOnboardingShown() {
        bookmarkOnboardingShown()
    }

}
