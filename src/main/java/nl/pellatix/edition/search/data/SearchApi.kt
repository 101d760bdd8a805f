package nl.pellatix.edition.search.data

import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.repositories.retrofit.NetworkApiException
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The search API on the app's base URL: up to [count] hits for [query].
 */
interface SearchApi {

    @GET("search")
    suspend fun search(@Query("query") query: String, @Query("count") count: Int): ResultOf<SearchResultDto, NetworkApiException>
}
