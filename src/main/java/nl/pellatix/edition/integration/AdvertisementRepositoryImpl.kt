/*
 * Keeps one random UUID page view id per PageViewType. Feed and Article ids are created with the
 * repository.
 */
package nl.pellatix.edition.integration

import java.util.UUID

import nl.pellatix.edition.advertisement.data.AdvertisementRepository
import nl.pellatix.edition.feature.component.tracking.legacy.PageViewType

internal class AdvertisementRepositoryImpl : AdvertisementRepository {

    @JvmField
    val pageViewIds: MutableMap<PageViewType, String> = mutableMapOf(
        PageViewType.Feed to UUID.randomUUID().toString(),
        PageViewType.Article to UUID.randomUUID().toString()
    )

    /**
     * A type with no stored id gets a new one, which is stored so later calls return it.
     */
    override fun getPageViewId(type: PageViewType): String = pageViewIds[type] ?: regeneratePageViewId(type)

    override fun regeneratePageViewId(type: PageViewType): String = UUID.randomUUID().toString().also {
        pageViewIds[type] = it
    }
}
