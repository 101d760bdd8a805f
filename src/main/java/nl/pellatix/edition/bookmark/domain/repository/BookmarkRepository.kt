package nl.pellatix.edition.bookmark.domain.repository

import kotlinx.coroutines.flow.Flow
import nl.pellatix.edition.bookmark.domain.model.Bookmark

interface BookmarkRepository {

    /** The bookmarks known in this session, loaded from the backend on first collection. */
    fun observeBookmarks(): Flow<List<Bookmark>>

    /** From what this session knows, without a request. */
    fun isBookmarked(contentId: String): Boolean

    /** Stores the change in the backend; throws when the backend refuses it or cannot be reached. */
    suspend fun updateBookmark(contentId: String, bookmarked: Boolean)
}
