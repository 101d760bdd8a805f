/*
 * Returns the repository's current page view id for the given page view type, without regenerating
 * it.
 */
package nl.pellatix.edition.advertisement.domain.usecase

import nl.pellatix.edition.advertisement.data.AdvertisementRepository
import nl.pellatix.edition.feature.component.tracking.legacy.PageViewType

class GetAdvertisementPageViewIdUseCase(private val repository: AdvertisementRepository) {
    operator fun invoke(type: PageViewType): String {
        return repository.getPageViewId(type)
    }
}
