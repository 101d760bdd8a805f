/*
 * Drives the push step of the onboarding through two state flows: a view state built from the push
 * sections and the notification permission, and a navigation event that the screen reacts to. The
 * screen reports what the user does through onInteraction and the permission and redirect
 * callbacks. Each callback moves the event through ShowPermissionDialog or
 * ShowSettingsRedirectDialog to DoneWithPushPermissions. DoneWithPushPermissions only signals that
 * the step is finished. Nothing is subscribed and no next screen is chosen until
 * onDoneWithPushPermissions is called with an Activity. That call resets the event, switches on
 * the pre-subscribed categories and then publishes NextOnboardingStep.
 */
package nl.pellatix.edition.viewmodel.onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.foundation.coroutines.launch
import nl.pellatix.edition.push.data.PushCategoryRepository
import nl.pellatix.edition.push.data.model.PushSettingsLocation
import nl.pellatix.edition.push.data.model.toAnalyticParam
import nl.pellatix.edition.push.domain.usecase.FetchPushCategoriesUseCase
import nl.pellatix.edition.push.domain.usecase.GetPushSectionsUseCase
import nl.pellatix.edition.push.domain.usecase.HasPushNotificationsPermissionUseCase
import nl.pellatix.edition.push.domain.usecase.SetPushCategoryEnabledUseCase
import nl.pellatix.edition.push.domain.usecase.UpdatePushNotificationPermissionsUseCase
import nl.pellatix.edition.push.extensions.getPreSubscribedCategories
import nl.pellatix.edition.push.tracking.PushTrackingDelegate
import nl.pellatix.edition.push.ui.extension.shouldShowPushPermissionDialog
import nl.pellatix.edition.push.ui.sections.mappers.PushSettingsViewDataMapper
import nl.pellatix.edition.push.ui.sections.model.PushCategoryEnabledData
import nl.pellatix.edition.push.ui.sections.model.PushSectionsViewState

/**
 * What the user does on the onboarding's push step.
 */
sealed class OnboardingPushSettingsInteraction {
    data class OnCategoryCheckedChange(val categoryData: PushCategoryEnabledData) : OnboardingPushSettingsInteraction()
    data object OnReturnFromNotificationSettings : OnboardingPushSettingsInteraction()
    data object OnRetryClick : OnboardingPushSettingsInteraction()
    data object OnContinueClick : OnboardingPushSettingsInteraction()
}

/**
 * Where the push step goes next: the permission prompt, the way to the system settings, or on.
 */
sealed class OnboardingNavigationEvent {
    data object None : OnboardingNavigationEvent()
    data object ShowPermissionDialog : OnboardingNavigationEvent()
    data object ShowSettingsRedirectDialog : OnboardingNavigationEvent()
    data object DoneWithPushPermissions : OnboardingNavigationEvent()
    data class NextOnboardingStep(val intent: Intent?) : OnboardingNavigationEvent()
}

/**
 * The push step of the onboarding: the push categories, the categories offered switched on already
 * on, then the permission to post notifications (the system prompt, or the way to the settings when
 * the prompt can't be shown).
 */
@HiltViewModel
class OnboardingPushViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val fetchPushCategoriesUseCase: FetchPushCategoriesUseCase,
    private val setPushCategoryEnabledUseCase: SetPushCategoryEnabledUseCase,
    private val updatePushNotificationPermissionsUseCase: UpdatePushNotificationPermissionsUseCase,
    private val pushCategoryRepository: PushCategoryRepository,
    private val pushTrackingDelegate: PushTrackingDelegate,
    private val onboardingStepDelegate: OnboardingStepDelegate,
    pushSettingsViewDataMapper: PushSettingsViewDataMapper,
    hasPushNotificationsPermissionUseCase: HasPushNotificationsPermissionUseCase,
    getPushSectionsUseCase: GetPushSectionsUseCase,
) : ViewModel() {

    /**
     * Kept as a field because both the view state and onDoneWithPushPermissions read this same
     * flow.
     */
    private val pushSections = getPushSectionsUseCase.pushSectionsFlow

    /**
     * combine emits again whenever either the sections or the permission changes, so switching the
     * permission redraws the list without a new fetch. Eagerly starts collecting when the view
     * model is built, not when the UI subscribes. Loading stays until both sources have emitted at
     * least once.
     */
    val pushSectionsViewState: StateFlow<PushSectionsViewState> = combine(
        pushSections,
        hasPushNotificationsPermissionUseCase(),
    ) { sections, permission ->
        when (sections) {
            is ResultOf.Success -> pushSettingsViewDataMapper(sections.value, PushSettingsLocation.OnBoarding, permission)
            is ResultOf.Error -> PushSectionsViewState.Error(sections.error)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, PushSectionsViewState.Loading)

    /**
     * A StateFlow replays its last value to every new collector and drops a write of the same
     * value, so handled events are set back to None.
     */
    private val _navigationEvent = MutableStateFlow<OnboardingNavigationEvent>(OnboardingNavigationEvent.None)
    val navigationEvent: StateFlow<OnboardingNavigationEvent> = _navigationEvent.asStateFlow()

    /**
     * The fetch runs in a coroutine, so construction does not wait for it. Its return value is not
     * used here; the view state reads only pushSectionsFlow.
     */
    init {
        launch { fetchPushCategoriesUseCase() }
        pushTrackingDelegate.onOnboardingPushSettingsScreenLoaded()
    }

    fun onScreenView() = pushTrackingDelegate.trackPushSettingsScreenView()

    /**
     * Every branch returns at once; the work that can suspend runs in launched coroutines.
     */
    fun onInteraction(interaction: OnboardingPushSettingsInteraction) {
        when (interaction) {
            is OnboardingPushSettingsInteraction.OnCategoryCheckedChange -> {
                launch {
                    setPushCategoryEnabledUseCase(
                        location = PushSettingsLocation.OnBoarding,
                        id = interaction.categoryData.categoryId,
                        enabled = interaction.categoryData.enabled,
                    )
                }
                // Tracking runs right away and does not wait for the launched update or depend on
                // its outcome.
                pushTrackingDelegate.pushCategorySubscriptionChanged(
                    page = PushSettingsLocation.OnBoarding.toAnalyticParam(),
                    categoryData = interaction.categoryData,
                )
            }
            // Only refreshes the permission state. Unlike onReturnFromNotificationSettings, this
            // leaves the navigation event unchanged.
            OnboardingPushSettingsInteraction.OnReturnFromNotificationSettings -> updatePushNotificationPermissionsUseCase()
            OnboardingPushSettingsInteraction.OnRetryClick -> launch { fetchPushCategoriesUseCase() }
            // When the system prompt cannot be shown (shouldShowPushPermissionDialog is false),
            // the step skips straight to DoneWithPushPermissions.
            OnboardingPushSettingsInteraction.OnContinueClick -> _navigationEvent.value =
                if (context.shouldShowPushPermissionDialog) {
                    OnboardingNavigationEvent.ShowPermissionDialog
                } else {
                    OnboardingNavigationEvent.DoneWithPushPermissions
                }
        }
    }

    /**
     * Whatever the user chose, the permission state is refreshed and the step ends.
     */
    fun onPermissionResult(granted: Boolean) {
        updatePushNotificationPermissionsUseCase()
        _navigationEvent.value = OnboardingNavigationEvent.DoneWithPushPermissions
    }

    /**
     * Used when the prompt cannot appear, so the user is offered the system settings instead.
     */
    fun onCanNotShowPermissionDialog() {
        _navigationEvent.value = OnboardingNavigationEvent.ShowSettingsRedirectDialog
    }

    /**
     * Cancelling the redirect ends the step without the permission.
     */
    fun onRedirectDialogCancelled() {
        _navigationEvent.value = OnboardingNavigationEvent.DoneWithPushPermissions
    }

    /** The settings are open; the step goes on when the user comes back. */
    fun onRedirectDialogContinue() {
        // Resetting to None stops a new collector from being replayed the redirect dialog while
        // the user is away in the settings.
        _navigationEvent.value = OnboardingNavigationEvent.None
    }

    /**
     * The permission is refreshed before the step ends, so the view state reflects whatever the
     * user set in the settings.
     */
    fun onReturnFromNotificationSettings() {
        updatePushNotificationPermissionsUseCase()
        _navigationEvent.value = OnboardingNavigationEvent.DoneWithPushPermissions
    }

    /**
     * Subscribes to the categories the onboarding offers switched on that the user left on, then
     * moves to the next onboarding step.
     */
    fun onDoneWithPushPermissions(activity: Activity) {
        // Cleared first so that DoneWithPushPermissions is not replayed, and this method not run a
        // second time, while the coroutine below is still working.
        _navigationEvent.value = OnboardingNavigationEvent.None
        // first() suspends until the sections flow has a value. An Error result or an empty list
        // of pre-subscribed categories skips the repository call, but navigation still goes on.
        // Example: pre-subscribed categories [a, b] lead to one call, setCategoriesEnabled([a, b],
        // true).
        launch {
            (pushSections.first() as? ResultOf.Success)?.value?.getPreSubscribedCategories()
                ?.takeIf { it.isNotEmpty() }
                ?.let { pushCategoryRepository.setCategoriesEnabled(it, enabled = true) }
            // With OnboardingStepDelegateImpl, "pushsettings" is the last step. The delegate
            // therefore marks the onboarding as shown and returns a null intent.
            _navigationEvent.value = OnboardingNavigationEvent.NextOnboardingStep(
                onboardingStepDelegate.getNextOnboardingIntent(activity, STEP)
            )
        }
    }

    companion object {
        /**
         * Must equal a step key in the delegate's list. An unknown key makes
         * getNextOnboardingIntent fail its check with an IllegalStateException.
         */
        const val STEP = "pushsettings"
    }
}
