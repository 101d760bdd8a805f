/*
 * Stores an article's advertisement configuration in AdvertisementConfigurationCache, filed under
 * the DETAIL page type.
 */
package nl.pellatix.edition.repositories.article

import nl.pellatix.edition.domain.advertisement.AdvertisementConfigurationCache

@Suppress("KDocMissingDocumentation")
class AdConfigStorageRepositoryImpl(
    private val adConfigCache: AdvertisementConfigurationCache
) : AdConfigStorageRepository {

    override fun storeArticleAdConfigCache(data: RetrievedArticle) {
        // The page type is fixed, so configurations from live and edition articles alike are
        // stored as DETAIL.
        adConfigCache.storeAll(
            pageType = AdvertisementConfigurationCache.PageType.DETAIL,
            data = data.adConfigData
        )
    }
}
