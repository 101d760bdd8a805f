/*
 * Implements DownloadRepository over DownloadFileApi. Plain downloads return the body directly,
 * while authenticated downloads run through RepositoryResult.runInRepositoryScope with the
 * injected coroutine context.
 */
package nl.pellatix.edition.repositories

import kotlin.coroutines.CoroutineContext
import nl.pellatix.edition.repositories.retrofit.runRetrofitCall
import okhttp3.ResponseBody

internal class DownloadRepositoryHttp(
        val coco: CoroutineContext,
        val genericApi: DownloadFileApi) : DownloadRepository {

    override suspend fun downloadFileRaw(url: String?): ResponseBody? {
        return genericApi.runRetrofitCall { downloadFile(url) }!!
    }

    /**
     * The raw call runs inside runInRepositoryScope on coco, so its non-null assertion fails
     * within that wrapper, not in the caller.
     */
    override suspend fun downloadAuthenticatedFile(url: String?, apiKey: String?): RepositoryResult<ResponseBody> = RepositoryResult.runInRepositoryScope(coco) {
        downloadAuthenticatedFileRaw(url, apiKey)
    }

    suspend fun downloadAuthenticatedFileRaw(url: String?, apiKey: String?): ResponseBody {
        return genericApi.runRetrofitCall { downloadAuthenticatedFile(url, apiKey) }!!
    }
}
