/*
 * Declares a contract for reading and regenerating a page view id for each page view type.
 */
package nl.pellatix.edition.advertisement.data

import nl.pellatix.edition.feature.component.tracking.legacy.PageViewType

interface AdvertisementRepository {
    fun getPageViewId(type: PageViewType): String
    fun regeneratePageViewId(type: PageViewType): String
}
