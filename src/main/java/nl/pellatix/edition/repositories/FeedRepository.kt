/*
 * Declares fetching a feed by path or by section URL. SingletonHolder supplies one instance, which
 * is FeedRepositoryImpl wrapped by AdCachingFeedRepositoryWrapper with the advertisement
 * configuration cache.
 */
package nl.pellatix.edition.repositories

import android.content.Context
import nl.pellatix.edition.domain.advertisement.AdvertisementConfigurationCache
import nl.pellatix.edition.domain.editionviewer.LiveFeed
import nl.pellatix.edition.util.SingletonHolder

interface FeedRepository {
    suspend fun fetchLiveFeed(path: String): RepositoryResult<LiveFeed>
    suspend fun fetchLiveFeedForSection(sectionId: String, url: String): RepositoryResult<LiveFeed>

    /**
     * Callers receive the wrapper, so each fetch call reaches AdCachingFeedRepositoryWrapper
     * before FeedRepositoryImpl.
     */
    companion object : SingletonHolder<FeedRepository, Context>({
        AdCachingFeedRepositoryWrapper(
            FeedRepositoryImpl(
                LiveFeedSectionRepository.getInstance(it),
                LiveFeedRepository.getInstance(it)
            ),
            AdvertisementConfigurationCache.getInstance()
        )
    })
}
