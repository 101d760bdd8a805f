/*
 * Wraps the bookmark use cases and reports outcomes to the UI through a single-event feedback
 * flow. bookmarkContent emits bookmarked feedback only when the update succeeds and returns a
 * result that tells the caller whether login is needed. unBookmarkContent emits unbookmarked
 * feedback without checking the update's result. After the UI has shown feedback,
 * onBookmarkFeedbackShown emits None.
 */
package nl.pellatix.edition.feature.component.bookmark

import kotlinx.coroutines.flow.Flow
import nl.pellatix.edition.bookmark.domain.IsArticleBookmarkedUseCase
import nl.pellatix.edition.bookmark.domain.UpdateBookmarkUseCase
import nl.pellatix.edition.feature.component.bookmark.mapper.bookmarkedState
import nl.pellatix.edition.feature.component.bookmark.mapper.unBookmarkedState
import nl.pellatix.edition.feature.component.bookmark.model.BookmarkFeedbackViewState
import nl.pellatix.edition.foundation.coroutines.MutableSingleEventFlow
import nl.pellatix.edition.foundation.coroutines.asFlow
import nl.pellatix.edition.foundation.coroutines.mutableSingleEventFlow
import nl.pellatix.edition.identity.domain.usecase.IsLoggedInUseCase

class BookmarkDelegateImpl(
    private val isBookmarkedUseCase: IsArticleBookmarkedUseCase,
    private val updateBookmarkUseCase: UpdateBookmarkUseCase,
    private val isLoggedInUseCase: IsLoggedInUseCase,
) : BookmarkDelegate {

    /**
     * Only this class emits into the flow; collectors get the read-only view below.
     */
    private val _bookmarkFeedback: MutableSingleEventFlow<BookmarkFeedbackViewState> =
        mutableSingleEventFlow<BookmarkFeedbackViewState>()

    override val bookmarkFeedback: Flow<BookmarkFeedbackViewState> = _bookmarkFeedback.asFlow()

    override suspend fun onBookmarkFeedbackShown() {
        // Replaces the pending feedback with None once the UI reports it has been shown.
        _bookmarkFeedback.tryEmit(BookmarkFeedbackViewState.None)
    }

    override fun isBookmarkedForLoggedInUser(articleId: String): Boolean {
        // When logged out, the stored bookmark is not looked up and the result is false.
        return isLoggedInUseCase() && isBookmarkedUseCase(articleId)
    }

    override suspend fun bookmarkContent(contentId: String): BookmarkingResult {
        // The when covers both update results; LoginRequired returns without emitting any
        // feedback.
        return when (updateBookmarkUseCase(contentId, true)) {
            UpdateBookmarkUseCase.BookmarkResult.Success -> {
                _bookmarkFeedback.tryEmit(bookmarkedState)
                BookmarkingResult.Success
            }

            UpdateBookmarkUseCase.BookmarkResult.LoginRequired -> BookmarkingResult.LoginRequired
        }
    }

    override suspend fun unBookmarkContent(contentId: String) {
        // The update's result is discarded, so the unbookmarked feedback is emitted in every case.
        updateBookmarkUseCase(contentId, false)
        _bookmarkFeedback.tryEmit(unBookmarkedState)
    }
}
