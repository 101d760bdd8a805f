/*
 * Declares two streamed GET calls that return the raw response body for a full url; the
 * authenticated one sends the key in the x-api-key header.
 */
package nl.pellatix.edition.repositories

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadFileApi {

    @GET
    @Streaming
    suspend fun downloadFile(@Url url: String?): Response<ResponseBody?>

    @GET
    @Streaming
    suspend fun downloadAuthenticatedFile(@Url url: String?, @Header("x-api-key") apiKey: String?): Response<ResponseBody?>
}
