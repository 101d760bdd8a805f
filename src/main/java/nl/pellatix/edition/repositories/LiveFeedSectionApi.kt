/*
 * Retrofit service that fetches a JSON list from an absolute URL passed with each call.
 */
package nl.pellatix.edition.repositories

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface LiveFeedSectionApi {
    @GET()
    suspend fun getLiveFeedForSectionUrl(@Url url: String): Response<List<Any>>
}
