package nl.pellatix.edition.bookmark.data

import kotlinx.serialization.Serializable
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The logged-in user's bookmarks on the app's base URL.
 */
interface BookmarkApi {

    @GET("bookmarks")
    suspend fun getBookmarks(): BookmarksDto

    @PUT("bookmarks/{contentId}")
    suspend fun addBookmark(@Path("contentId") contentId: String)

    @DELETE("bookmarks/{contentId}")
    suspend fun removeBookmark(@Path("contentId") contentId: String)
}

/** The ids of the bookmarked content, newest first. */
@Serializable
data class BookmarksDto(val contentIds: List<String> = emptyList())
