/*
 * Relays every bookmark onboarding state from the view model to a callback; the call suspends
 * while collecting, so it belongs in its own coroutine.
 */
package nl.pellatix.edition.article.presentation.ui

import nl.pellatix.edition.article.presentation.ArticleViewModel
import nl.pellatix.edition.component.toolbar.BookmarkOnboardingState

internal suspend fun collectBookmarkOnboardingState(
    viewModel: ArticleViewModel,
    onBookmarkOnboardingViewState: (BookmarkOnboardingState) -> Unit,
) {
    viewModel.bookmarkOnboardingState
        .collect { state -> onBookmarkOnboardingViewState(state) }
}
