/*
 * Wraps a FeedRepository so that each fetched live feed also fills the advertisement configuration
 * cache. Both fetch methods delegate to the wrapped repository through fetchCachingAdConfig, which
 * stores the ad configs as a side effect and returns the result unchanged.
 */
package nl.pellatix.edition.repositories

import nl.pellatix.edition.domain.advertisement.AdvertisementConfigurationCache
import nl.pellatix.edition.domain.editionviewer.LiveFeed

class AdCachingFeedRepositoryWrapper(
		val feedRepository: FeedRepository,
		val adConfigCache: AdvertisementConfigurationCache
) : FeedRepository {
	fun cacheAdvertisementConfiguration(liveFeed: LiveFeed) =
			liveFeed.data.forEach { pageData ->
				if (pageData is Map<*, *>) {
					// Every map entry is stored under the NAVIGATION page type. Non-map entries
					// are skipped, and a missing or non-map advertisementConfig becomes null,
					// which is still passed to storeAll.
					val type = AdvertisementConfigurationCache.PageType.NAVIGATION
					val dfpConfig = pageData.get("advertisementConfig").let { it as? Map<*, *> }

					adConfigCache.storeAll(type, dfpConfig)
				}
			}

	/**
	 * Caching runs only when transform yields a non-null LiveFeed.
	 */
	suspend fun fetchCachingAdConfig(fetch: suspend () -> RepositoryResult<LiveFeed>): RepositoryResult<LiveFeed> =
			fetch().also { result ->
				result.transform { liveFeed, _ -> liveFeed }?.let(::cacheAdvertisementConfiguration)
			}

	override suspend fun fetchLiveFeed(path: String): RepositoryResult<LiveFeed> {
		return fetchCachingAdConfig { feedRepository.fetchLiveFeed(path) }
	}

	override suspend fun fetchLiveFeedForSection(sectionId: String, url: String): RepositoryResult<LiveFeed> = fetchCachingAdConfig { feedRepository.fetchLiveFeedForSection(sectionId, url) }
}
