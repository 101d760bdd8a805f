package nl.pellatix.edition.feature.component.bookmark

import kotlinx.coroutines.flow.Flow
import nl.pellatix.edition.feature.component.bookmark.model.BookmarkFeedbackViewState

/**
 * Bookmarks an article for the logged-in user and reports the outcome as snackbar feedback.
 */
interface BookmarkDelegate {
    val bookmarkFeedback: Flow<BookmarkFeedbackViewState>
    suspend fun onBookmarkFeedbackShown()
    fun isBookmarkedForLoggedInUser(articleId: String): Boolean
    suspend fun bookmarkContent(articleId: String): BookmarkingResult
    suspend fun unBookmarkContent(articleId: String)
}
