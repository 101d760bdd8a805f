/*
 * Retrofit endpoint that fetches the archive from eom/content/archive as a list of
 * MobileEditionInfo. Its query parameters default to Android and release, and the raw Response
 * leaves status checks to the caller.
 */
package nl.pellatix.edition.repositories.eom

import nl.pellatix.edition.domain.eom.MobileEditionInfo
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface FetchEomArchiveRetrofit {

    @GET("eom/content/archive")
    suspend fun fetchEditionArchive(
        @Query("platformIdentifier") platformIdentifier: String = "Android",
        @Query("applicationMode") applicationMode: String = "release"
    ): Response<List<MobileEditionInfo>>

}
