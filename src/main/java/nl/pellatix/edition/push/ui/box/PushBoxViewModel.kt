/*
 * The view model of a feed's push box combines the push sections with the notification permission
 * into one box state, which starts hidden and is kept current from construction on. A click starts
 * the category change and reports it to tracking separately.
 */
package nl.pellatix.edition.push.ui.box

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.foundation.coroutines.launch
import nl.pellatix.edition.push.data.model.PushSettingsLocation
import nl.pellatix.edition.push.data.model.toAnalyticParam
import nl.pellatix.edition.push.domain.usecase.FetchPushCategoriesUseCase
import nl.pellatix.edition.push.domain.usecase.GetPushSectionsUseCase
import nl.pellatix.edition.push.domain.usecase.HasPushNotificationsPermissionUseCase
import nl.pellatix.edition.push.domain.usecase.SetPushCategoryEnabledUseCase
import nl.pellatix.edition.push.extensions.getSubscribedCategories
import nl.pellatix.edition.push.tracking.PushTrackingDelegate
import nl.pellatix.edition.push.ui.sections.model.PushCategoryEnabledData
import nl.pellatix.pushbox.model.PushBox

/**
 * The push box of a feed: offers the box's categories that the user did not follow when the box
 * first showed, and follows or unfollows one on a click (on the home page's push location).
 */
@HiltViewModel(assistedFactory = PushBoxViewModel.PushBoxViewModelFactory::class)
class PushBoxViewModel @AssistedInject constructor(
    @Assisted private val pushBox: PushBox,
    private val pushBoxViewDataMapper: PushBoxViewDataMapper,
    private val setPushCategoryEnabledUseCase: SetPushCategoryEnabledUseCase,
    private val pushTrackingDelegate: PushTrackingDelegate,
    fetchPushCategoriesUseCase: FetchPushCategoriesUseCase,
    hasPushNotificationsPermissionUseCase: HasPushNotificationsPermissionUseCase,
    getPushSectionsUseCase: GetPushSectionsUseCase,
) : ViewModel() {

    /**
     * Ids subscribed at the first successful load; set once and never reset, so the mapper keeps
     * comparing against that snapshot.
     */
    private var subscribedCategoriesOnStart: List<String>? = null
    /**
     * Makes the appearance event fire at most once for this view model.
     */
    private var appearanceTracked = false

    /**
     * combine emits only after both flows have emitted, and SharingStarted.Eagerly runs it from
     * construction even without collectors, so mapping and appearance tracking happen whether or
     * not the UI collects. A load error hides the box.
     */
    val pushBoxState: StateFlow<PushBoxState> = combine(
        getPushSectionsUseCase.pushSectionsFlow,
        hasPushNotificationsPermissionUseCase(),
    ) { sections, enabled ->
        when (sections) {
            is ResultOf.Success -> {
                // Example: if the first success has "a" subscribed and the user later subscribes
                // to "b", onStart stays ["a"].
                val onStart = subscribedCategoriesOnStart
                    ?: sections.value.getSubscribedCategories().map { it.id }.also {
                        subscribedCategoriesOnStart = it
                    }
                pushBoxViewDataMapper(pushBox, sections.value, enabled, onStart).also {
                    if (it is PushBoxState.Shown && !appearanceTracked) {
                        appearanceTracked = true
                        pushTrackingDelegate.trackPushBoxAppeared()
                    }
                }
            }
            is ResultOf.Error -> PushBoxState.Hidden
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, PushBoxState.Hidden)

    init {
        // Its result is not read here; the state follows pushSectionsFlow.
        launch { fetchPushCategoriesUseCase() }
    }

    fun onItemClick(item: PushBoxItemViewData) {
        // The click asks for the opposite of what the row shows: a selected row is unsubscribed.
        val enabled = !item.itemState.isSelected
        launch { setPushCategoryEnabledUseCase(PushSettingsLocation.Edition, item.id, enabled) }
        // Only categories listed in the box are tracked, with the box's title and the Edition
        // location, which maps to the home page type.
        pushBox.pushCategories.firstOrNull { it.id == item.id }?.let { category ->
            pushTrackingDelegate.pushCategorySubscriptionChanged(
                page = PushSettingsLocation.Edition.toAnalyticParam(),
                categoryData = PushCategoryEnabledData(category.id, category.title, enabled),
            )
        }
    }

    @AssistedFactory
    interface PushBoxViewModelFactory {
        fun create(box: PushBox): PushBoxViewModel
    }
}
