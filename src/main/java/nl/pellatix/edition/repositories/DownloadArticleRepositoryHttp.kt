/*
 * Downloads an article file as a raw response body by passing the url and the optional metering
 * flag to the article API through runRetrofitCall.
 */
package nl.pellatix.edition.repositories

import kotlin.coroutines.CoroutineContext
import nl.pellatix.edition.repositories.retrofit.runRetrofitCall
import okhttp3.ResponseBody

internal class DownloadArticleRepositoryHttp(
        coco: CoroutineContext,
        val genericApi: DownloadArticleApi
) : DownloadArticleRepository {

    override suspend fun downloadArticleFileRaw(url: String, useMetering: Boolean?): ResponseBody {
        // The non-null assertion throws a NullPointerException if runRetrofitCall yields null.
        return genericApi.runRetrofitCall { downloadArticleFile(url, useMetering = useMetering) }!!
    }
}
