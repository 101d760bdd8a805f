package nl.pellatix.edition.bookmark.data

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import nl.pellatix.edition.bookmark.domain.model.Bookmark
import nl.pellatix.edition.bookmark.domain.repository.BookmarkRepository

/**
 * Keeps the bookmark state of this session: what the backend listed, then each change made here.
 * A failed first load leaves the state empty and is tried again on the next collection.
 */
@Singleton
class BookmarkRepositoryImpl @Inject constructor(private val api: BookmarkApi) : BookmarkRepository {

    private val bookmarks = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    private var loaded = false

    override fun observeBookmarks(): Flow<List<Bookmark>> = bookmarks
        .onStart { if (!loaded) load() }
        .map { states -> states.map { (contentId, bookmarked) -> Bookmark(contentId, bookmarked) } }

    override fun isBookmarked(contentId: String): Boolean = bookmarks.value[contentId] == true

    override suspend fun updateBookmark(contentId: String, bookmarked: Boolean) {
        if (bookmarked) api.addBookmark(contentId) else api.removeBookmark(contentId)
        bookmarks.update { it + (contentId to bookmarked) }
    }

    private suspend fun load() {
        runCatching { api.getBookmarks() }.onSuccess { dto ->
            loaded = true
            // Changes made while the list was loading win over the loaded list.
            bookmarks.update { changes -> dto.contentIds.associateWith { true } + changes }
        }
    }
}
