/*
 * Declares a single GET request whose relative URL comes entirely from the path argument. It
 * returns the raw Retrofit Response.
 */
package nl.pellatix.edition.repositories

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Retrofit api interface for [LiveFeedRepository]
 */
interface LiveFeedApi {
    @GET("{path}")
    suspend fun getLiveFeed(@Path("path") path: String): Response<List<Any>>
}
