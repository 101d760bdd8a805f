/*
 * Declares the Retrofit call that fetches one mobile edition from a URL given at call time, with
 * platform and mode query parameters.
 */
package nl.pellatix.edition.repositories.eom

import nl.pellatix.edition.domain.eom.MobileEdition
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface FetchMobileEditionRetrofit {
    @GET
    suspend fun fetchEdition(
        @Url path: String,
        @Query("platformIdentifier") platformIdentifier: String = "Android",
        @Query("applicationMode") applicationMode: String = "release"
    ): Response<MobileEdition>
}
