/*
 * Retrofit endpoint that fetches the edition archive list, resolved against the client's base url.
 */
package nl.pellatix.edition.repositories

import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming

interface DownloadArchiveApi {
    @Streaming
    @GET("archive-v1.json")
    suspend fun downloadArchive(): Response<List<EditionArchiveItem>>
}
