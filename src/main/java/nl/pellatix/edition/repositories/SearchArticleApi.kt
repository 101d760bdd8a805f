/*
 * Declares two GET calls to the same search endpoint with query, page (default 1) and count; one
 * returns the raw body as Any, the other returns it converted to SearchResults.
 */
package nl.pellatix.edition.repositories

import nl.pellatix.edition.domain.search.SearchResults
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchArticleApi {
    @GET("search")
    suspend fun searchArticles(
        @Query("query") searchQuery: String,
        @Query("page") pageNr: Int = 1,
        @Query("count") count: Int
    ): Response<Any>

    @GET("search")
    suspend fun searchArticlesNative(
        @Query("query") searchQuery: String,
        @Query("page") pageNr: Int = 1,
        @Query("count") count: Int
    ): Response<SearchResults>
}
