package nl.pellatix.pdfviewer.lib.domain.network.retrofit

import io.reactivex.Single
import nl.pellatix.pdfviewer.lib.domain.model.PdfReference
import retrofit2.http.GET

/**
 * API definition for Retrofit to access the core endpoints
 */
internal interface JsonArchiveApi {

    /**
     * Relative path, so the base URL needs a trailing slash to keep its path.
     */
    @GET("archive.json")
    fun getArchive(): Single<List<PdfReference>>
}
