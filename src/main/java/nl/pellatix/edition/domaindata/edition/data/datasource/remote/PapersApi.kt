package nl.pellatix.edition.domaindata.edition.data.datasource.remote

import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.domaindata.edition.data.datasource.dto.ArchivePaperDto
import nl.pellatix.edition.domaindata.edition.data.datasource.dto.DigitalPaperDto
import nl.pellatix.edition.repositories.retrofit.NetworkApiException
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * The papers API on the app's host: the latest papers of the archive, and a classic paper's
 * archive (publication JSON, PDF and cover) to download, and a digital paper's sections of teasers.
 */
interface PapersApi {

    @GET("papers")
    suspend fun getAvailablePapers(@Query("count") count: Int): ResultOf<List<ArchivePaperDto>, NetworkApiException>

    @GET("papers/digital/{id}")
    suspend fun getDigitalPaper(@Path("id") digitalPaperId: String): ResultOf<DigitalPaperDto, NetworkApiException>

    @Streaming
    @GET("papers/classic/{id}")
    suspend fun downloadClassicPaperFile(@Path("id") newspaperId: String): ResultOf<ResponseBody, NetworkApiException>
}
