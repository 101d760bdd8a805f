/*
 * Declares the single operation for storing an article's advertisement configuration, plus a
 * factory for its default implementation.
 */
package nl.pellatix.edition.repositories.article

import android.content.Context

import nl.pellatix.edition.domain.advertisement.AdvertisementConfigurationCache

@Suppress("KDocMissingDocumentation")
interface AdConfigStorageRepository {
    fun storeArticleAdConfigCache(data: RetrievedArticle)

    @Suppress("KDocMissingDocumentation")
    companion object {
        // Each call builds a new implementation around whatever
        // AdvertisementConfigurationCache.getInstance() returns.
        fun getInstance(context: Context): AdConfigStorageRepositoryImpl =
            AdConfigStorageRepositoryImpl(
                AdvertisementConfigurationCache.getInstance()
            )
    }
}
