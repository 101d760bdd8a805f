/*
 * Declares two streamed GET calls that take their full address from the url argument and convert
 * the response body into an Edition.
 */
package nl.pellatix.edition.repositories

import nl.pellatix.edition.domain.editionviewer.Edition
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadEditionRetrofit {

    @GET
    @Streaming
    suspend fun downloadFile(@Url url: String?): Response<Edition>

    @GET
    @Streaming
    suspend fun downloadFileNativeBalcony(@Url url: String?): Response<Edition>
}
