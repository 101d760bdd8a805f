/*
 * Declares how articles are fetched, either live by URL or from an edition's stored content, and
 * builds the instance handed out through SingletonHolder. The factory combines the content and
 * live repositories with the IO dispatcher in ArticleDetailRepositoryImpl. It then wraps that in
 * AdCachingArticleDetailRepositoryWrapper, so every fetch through the holder's instance also
 * stores the article's ad configuration.
 */
package nl.pellatix.edition.repositories.article

import android.content.Context

import kotlinx.coroutines.Dispatchers

import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.util.SingletonHolder

/**
 * Fetches edition and live articles.
 */
interface ArticleDetailRepository {

    /**
     * Fetch a live article.
     *
     * @param url       url of the article
     * @return          fetched article
     */
    suspend fun fetchLiveArticle(url: String): RepositoryResult<RetrievedArticle>

    /**
     * Fetches an article belonging to an edition, and the ad caching wrapper passes url,
     * storagePathPrefix and localFile through unchanged.
     */
    suspend fun fetchEditionArticle(
        url: String,
        storagePathPrefix: String,
        localFile: String
    ): RepositoryResult<RetrievedArticle>

    /**
     * Singleton holder creating the ad caching article detail repository.
     */
    companion object : SingletonHolder<ArticleDetailRepository, Context>({ context ->
        val contentRepository: TabletEditionContentRepository = TabletEditionContentRepository.getInstance(context)
        val liveArticleRepository: LiveArticleRepository = LiveArticleRepository.getInstance(context)
        val adConfigStorageRepository: AdConfigStorageRepository = AdConfigStorageRepository.getInstance(context)
        val ioDispatcher = Dispatchers.IO
        val articleDetailRepositoryImpl = ArticleDetailRepositoryImpl(ioDispatcher, contentRepository, liveArticleRepository)

        // The holder returns the wrapper, not the plain implementation, so callers using
        // getInstance always get ad configuration caching.
        AdCachingArticleDetailRepositoryWrapper(
            articleDetailRepositoryImpl,
            adConfigStorageRepository
        )
    })
}
