/*
 * Turns article sources into RetrievedArticle values. Live articles arrive as an HTTP response
 * body from the live repository. Edition articles are read as text from an asset descriptor that
 * the tablet edition content repository supplies. Both paths end in
 * RetrievedArticle.fromArticleString on the full text.
 */
package nl.pellatix.edition.repositories.article

import android.content.res.AssetFileDescriptor

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import nl.pellatix.edition.repositories.RepositoryResult

import okhttp3.ResponseBody

class ArticleDetailRepositoryImpl(
        val coco: CoroutineContext,
        val tabletEditionContentRepository: TabletEditionContentRepository,
        val liveRepo: LiveArticleRepository
): ArticleDetailRepository {
    override suspend fun fetchLiveArticle(url: String): RepositoryResult<RetrievedArticle> {
        Tolbaaken.logger?.let { Tolbaaken.log(it, null, "Fetch live article url: $url", null, TolbaakenLogLevel.Debug) }
        return liveRepo.fetchArticle(url).mapResultSuspend { this.unwrapResult(it) }
    }

    /**
     * Resumes at once with the parsed body, so the whole body is read on the calling thread;
     * string() consumes the body, so it can be read only once.
     */
    suspend fun unwrapResult(response: ResponseBody): RetrievedArticle = suspendCancellableCoroutine {
        it.resume(RetrievedArticle.fromArticleString(response.string()))
    }

    suspend fun convertFromAssetFileDescriptor(fd: AssetFileDescriptor): String = suspendCancellableCoroutine { cont ->
        cont.resume(fd.createInputStream().bufferedReader().use {
            it.readText()
        })
    }

    override suspend fun fetchEditionArticle(url: String, storagePathPrefix: String, localFile: String): RepositoryResult<RetrievedArticle> {
        Tolbaaken.logger?.let {
            Tolbaaken.log(it, null, "Fetch edition article, url: $url, storPP: $storagePathPrefix, local: $localFile", null, TolbaakenLogLevel.Debug)
        }
        // Fetching the asset, reading it into a string and parsing it all run inside
        // runInRepositoryScope with coco.
        return RepositoryResult.runInRepositoryScope(coco) {
            tabletEditionContentRepository.getArticleAsset(url, storagePathPrefix, localFile).toAssetFileDescriptor().let { afd ->
                convertFromAssetFileDescriptor(afd).let {
                    RetrievedArticle.fromArticleString(it)
                }
            }
        }
    }
}
