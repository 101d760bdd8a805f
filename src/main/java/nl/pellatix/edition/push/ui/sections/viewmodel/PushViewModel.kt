/*
 * Drives the push-notification settings screen. It joins the sections flow with the
 * notification-permission flow into one view state, maps successful sections for the Settings
 * location, and turns errors into an error state. On construction it launches a category fetch and
 * calls onPushSettingsScreenLoaded. It then forwards user retries, permission re-checks and
 * toggles to the use cases, and sends toggles to tracking through the delegated
 * PushTrackingDelegate.
 */
package nl.pellatix.edition.push.ui.sections.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import nl.pellatix.domain.base.ResultOf
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import nl.pellatix.edition.feature.component.tracking.legacy.AnalyticsEventConst
import nl.pellatix.edition.foundation.coroutines.launch
import nl.pellatix.edition.push.data.model.PushSettingsLocation
import nl.pellatix.edition.push.data.model.toAnalyticParam
import nl.pellatix.edition.push.domain.usecase.FetchPushCategoriesUseCase
import nl.pellatix.edition.push.domain.usecase.GetPushSectionsUseCase
import nl.pellatix.edition.push.domain.usecase.HasPushNotificationsPermissionUseCase
import nl.pellatix.edition.push.domain.usecase.SetPushCategoryEnabledUseCase
import nl.pellatix.edition.push.domain.usecase.UpdatePushNotificationPermissionsUseCase
import nl.pellatix.edition.push.tracking.PushTrackingDelegate
import nl.pellatix.edition.push.ui.sections.mappers.PushSettingsViewDataMapper
import nl.pellatix.edition.push.ui.sections.model.PushCategoryEnabledData
import nl.pellatix.edition.push.ui.sections.model.PushSectionsViewState

@HiltViewModel
class PushViewModel @Inject constructor(
    private val setPushCategoryEnabledUseCase: SetPushCategoryEnabledUseCase,
    private val fetchPushCategoriesUseCase: FetchPushCategoriesUseCase,
    private val updatePushNotificationPermissionsUseCase: UpdatePushNotificationPermissionsUseCase,
    private val pushSettingsViewDataMapper: PushSettingsViewDataMapper,
    private val pushTrackingDelegate: PushTrackingDelegate,
    hasPushNotificationsPermissionUseCase: HasPushNotificationsPermissionUseCase,
    getPushSectionsUseCase: GetPushSectionsUseCase,
) : ViewModel(),
    PushTrackingDelegate by pushTrackingDelegate {

    /**
     * combine emits only once both flows have produced a value, so the state stays Loading until
     * then. Eagerly starts collecting at construction rather than on the first subscriber.
     */
    val pushSectionsViewState: StateFlow<PushSectionsViewState> = combine(
        getPushSectionsUseCase.pushSectionsFlow,
        hasPushNotificationsPermissionUseCase(),
    ) { sections, pushNotificationsPermission ->
        when (sections) {
            is ResultOf.Success -> pushSettingsViewDataMapper(
                pushSettingsLocation = PushSettingsLocation.Settings,
                subscriptions = sections.value,
                isPushAuthorized = pushNotificationsPermission,
            )
            is ResultOf.Error -> PushSectionsViewState.Error(sections.error)
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = PushSectionsViewState.Loading,
    )

    /**
     * The fetch's return value is ignored, so fetched categories can reach the screen only through
     * pushSectionsFlow.
     */
    init {
        loadPushCategories()
        onPushSettingsScreenLoaded()
    }

    private fun loadPushCategories() {
        launch { fetchPushCategoriesUseCase() }
    }

    /**
     * The user may have changed notification permission in system settings, so it is updated on
     * return.
     */
    fun onReturnFromNotificationSettings() {
        updatePushNotificationPermissionsUseCase()
    }

    /**
     * Retry reruns the same fetch as init, so a new result again arrives only through the sections
     * flow.
     */
    fun onRetryClick() = loadPushCategories()

    fun onScreenView() {
        trackPushSettingsScreenView()
    }

    /**
     * Tracking is called right after the launch rather than inside it, so the event does not wait
     * for or depend on the outcome of the update.
     */
    fun settingCheckChanged(categoryData: PushCategoryEnabledData) {
        launch {
            setPushCategoryEnabledUseCase(
                location = PushSettingsLocation.Settings,
                id = categoryData.categoryId,
                enabled = categoryData.enabled,
            )
        }
        trackCheckChanged(categoryData = categoryData)
    }

    /**
     * The page parameter always comes from the Settings location, matching the location passed to
     * the update.
     */
    private fun trackCheckChanged(categoryData: PushCategoryEnabledData) {
        pushCategorySubscriptionChanged(
            page = PushSettingsLocation.Settings.toAnalyticParam(),
            categoryData = categoryData,
        )
    }
}
