/*
 * Turns a category id into a flow of subscription states that is checked again whenever the push
 * sections change.
 */
package nl.pellatix.edition.push.domain.usecase

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import nl.pellatix.edition.push.data.PushCategoryRepository
import nl.pellatix.edition.push.domain.model.SubscriptionState
import nl.pellatix.edition.repositories.push.PushCategoryRepository as PushCategoryStore

/**
 * Whether the user follows the push category [invoke]'s id names, now and after each change of
 * the push settings.
 */
class GetSubscriptionStateUseCase @Inject constructor(
    private val repository: PushCategoryRepository,
    @ApplicationContext private val context: Context,
) {
    /**
     * flowOf(Unit) gives one emission at once, so a state arrives even before the repository
     * emits; later section emissions only trigger a recheck, and their values are ignored.
     * distinctUntilChanged drops repeats, e.g. two updates that both leave the id subscribed.
     */
    operator fun invoke(subscriptionId: String?): Flow<SubscriptionState> =
        merge(flowOf(Unit), repository.pushSections).map {
            when {
                subscriptionId == null -> SubscriptionState.None
                // Membership is read from the stored enabled categories each time, not from the
                // emitted sections.
                subscriptionId in PushCategoryStore.getInstance(context).getEnabledCategories() -> SubscriptionState.Subscribed(subscriptionId)
                else -> SubscriptionState.NotSubscribed(subscriptionId)
            }
        }.distinctUntilChanged()
}
