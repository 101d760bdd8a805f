package nl.pellatix.edition.repositories.cnv

import nl.pellatix.edition.domain.cnv.ArticleDataBundle
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * API calls supported by the retrofit client.
 */
interface FetchCnvRetrofit {
    /**
     * Retrieve the cnv content from the given url.
     */
    @GET
    suspend fun fetchCnvContent(@Url path:String): Response<ArticleDataBundle>
}
