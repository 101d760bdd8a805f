package nl.pellatix.pdfviewer.lib.domain.network.retrofit

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Streaming

/**
 * API definition for Retrofit to download a PDF-archive (ZIP) relative to its base URL
 */
internal interface PdfZipApi {

    @Streaming
    @GET("{s3Reference}")
    fun getArchive(@Path("s3Reference", encoded = true) s3Reference: String): Single<ResponseBody>
}
