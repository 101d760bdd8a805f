/*
 * Wraps another ArticleDetailRepository so that every article it fetches, live or edition, has its
 * advertisement configuration stored through the given AdConfigStorageRepository. Both fetch
 * overrides hand their wrapped call to fetchCachingAdConfig as a lambda. That method runs the
 * lambda, stores the configuration when an article came back, and returns the same result to the
 * caller.
 */
package nl.pellatix.edition.repositories.article

import nl.pellatix.edition.repositories.RepositoryResult

@Suppress("KDocMissingDocumentation")
internal class AdCachingArticleDetailRepositoryWrapper(
    val wrapped: ArticleDetailRepository,
    val adConfigRepo: AdConfigStorageRepository
) : ArticleDetailRepository {
    override suspend fun fetchLiveArticle(url: String): RepositoryResult<RetrievedArticle> = fetchCachingAdConfig {
        wrapped.fetchLiveArticle(url)
    }

    override suspend fun fetchEditionArticle(
        url: String,
        storagePathPrefix: String,
        localFile: String
    ): RepositoryResult<RetrievedArticle> = fetchCachingAdConfig {
        wrapped.fetchEditionArticle(
            url,
            storagePathPrefix,
            localFile
        )
    }

    /**
     * Caches the advertisement configuration of the retrieved article
     * @param data result
     */
    fun cacheAdvertisementConfiguration(data: RetrievedArticle) {
        adConfigRepo.storeArticleAdConfigCache(data)
    }

    /**
     * Caching happens only after the fetch has completed, and the result is returned unchanged
     * whether or not anything was stored.
     */
    suspend fun fetchCachingAdConfig(fetch: suspend () -> RepositoryResult<RetrievedArticle>): RepositoryResult<RetrievedArticle> {
        val result = fetch()

        // Only a successfully retrieved article has an ad configuration to cache
        val article = result.transform { data, _ -> data }
        if (article != null) {
            cacheAdvertisementConfiguration(article)
        }

        return result
    }
}
