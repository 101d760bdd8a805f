/*
 * Asks the repository to regenerate the page view id for the given page view type and returns the
 * string it gives back.
 */
package nl.pellatix.edition.advertisement.domain.usecase

import nl.pellatix.edition.advertisement.data.AdvertisementRepository
import nl.pellatix.edition.feature.component.tracking.legacy.PageViewType

class GenerateAdvertisementPageViewIdUseCase(private val repository: AdvertisementRepository) {
    operator fun invoke(type: PageViewType): String {
        return repository.regeneratePageViewId(type)
    }
}
