/*
 * Saves a bookmark change for an item id only when the user is logged in, and otherwise reports
 * that login is required without touching the repository.
 */
package nl.pellatix.edition.bookmark.domain

import nl.pellatix.edition.bookmark.domain.repository.BookmarkRepository
import nl.pellatix.edition.identity.domain.utils.AuthenticationFlowHelper

class UpdateBookmarkUseCase(
    private val bookmarkRepository: BookmarkRepository,
    private val authenticationFlowHelper: AuthenticationFlowHelper
) {

    suspend operator fun invoke(
        id: String,
        bookmarked: Boolean,
    ): BookmarkResult {
        // Bookmarking requires a logged-in user.
        return if (authenticationFlowHelper.isLoggedIn()) {
            bookmarkRepository.updateBookmark(id, bookmarked)
            // Reached only if updateBookmark returns normally; an exception from it propagates to
            // the caller instead of giving a result.
            BookmarkResult.Success
        } else {
            BookmarkResult.LoginRequired
        }
    }

    /**
     * Sealed, so a when over the result can cover both outcomes exhaustively.
     */
    sealed class BookmarkResult {
        data object Success : BookmarkResult()
        data object LoginRequired : BookmarkResult()
    }
}
