/*
 * Thin use cases over the push category repository: one triggers a fetch, one exposes the sections
 * flow, one changes a single subscription.
 */
package nl.pellatix.edition.push.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import nl.pellatix.domain.base.DomainError
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.push.data.PushCategoryRepository
import nl.pellatix.edition.push.data.model.PushSettingsLocation
import nl.pellatix.edition.push.domain.model.PushSections

class FetchPushCategoriesUseCase @Inject constructor(private val repository: PushCategoryRepository) {
    suspend operator fun invoke() = repository.fetch()
}

class GetPushSectionsUseCase @Inject constructor(repository: PushCategoryRepository) {
    /**
     * Taken once at construction; success or error arrive as ResultOf values in the flow.
     */
    val pushSectionsFlow: Flow<ResultOf<PushSections, DomainError>> = repository.pushSections
}

/**
 * Subscribes to a push category or ends the subscription; [location] is where the user chose it.
 */
class SetPushCategoryEnabledUseCase @Inject constructor(private val repository: PushCategoryRepository) {
    /**
     * The single id is wrapped in a list because the repository takes a list of categories.
     */
    suspend operator fun invoke(location: PushSettingsLocation, id: String, enabled: Boolean) =
        repository.setCategoriesEnabled(listOf(id), enabled)
}
