package nl.pellatix.edition.push.data

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import nl.pellatix.domain.base.DomainError
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.domain.base.generateGeneralDomainError
import nl.pellatix.edition.cloud.messaging.domain.repository.PushTokenRepository
import nl.pellatix.edition.push.data.model.PushRegistration
import nl.pellatix.edition.push.data.model.PushSection
import nl.pellatix.edition.push.domain.model.PushSections
import nl.pellatix.edition.push.domain.model.Section

/**
 * The push categories: the catalog from the push backend, the subscriptions kept in the app's push
 * category store (repositories.push), the one its push-category sync reads.
 * Each change of the subscriptions is registered with the device's push token, when it has one.
 */
@Singleton
class PushCategoryRepository @Inject constructor(
    @ApplicationContext context: Context,
    private val api: PushCategoriesApi,
    private val pushTokenRepository: PushTokenRepository,
) {
    private val store = nl.pellatix.edition.repositories.push.PushCategoryRepository.getInstance(context)
    private var catalog: List<PushSection>? = null
    private val state = MutableSharedFlow<ResultOf<PushSections, DomainError>>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** Emits once the catalog was fetched, and again on each change, also of a category the catalog lacks. */
    val pushSections: Flow<ResultOf<PushSections, DomainError>> = state

    suspend fun fetch() {
        when (val result = api.getPushSections()) {
            is ResultOf.Success -> {
                catalog = result.value
                publish()
            }
            is ResultOf.Error -> if (catalog == null) state.tryEmit(ResultOf.Error(result.error.generateGeneralDomainError()))
        }
    }

    suspend fun setCategoriesEnabled(ids: List<String>, enabled: Boolean) {
        ids.forEach { store.setCategoryEnabled(it, enabled) }
        val subscribed = subscribedIds()
        publish()
        pushTokenRepository.pushToken?.let { token -> api.register(PushRegistration(token, subscribed.sorted())) }
    }

    private fun subscribedIds(): Set<String> = store.getEnabledCategories().toSet()

    private fun publish() {
        val subscribed = subscribedIds()
        state.tryEmit(ResultOf.Success(PushSections(catalog.orEmpty().map { section ->
            Section(section.id, section.title, section.categories.map { it.copy(checked = it.id in subscribed) })
        })))
    }
}
