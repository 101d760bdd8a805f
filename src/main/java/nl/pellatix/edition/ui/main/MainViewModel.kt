/*
 * Drives the main screen's launch flow. validateState asks LaunchStateResolver for a LaunchState,
 * turns it into a MainViewState on viewState, and then passes the same intent to processDeeplink,
 * which publishes any startup deeplink on deeplinkEvent. A Restart first clears the push token
 * mapping, the API host when one is given, and consent choices on the IO dispatcher.
 * checkConsentOnLoginStateChange keeps one collector that re-checks consent each time the
 * logged-in state changes. Onboarding, deeplink tracking and push settings behaviour are forwarded
 * to the injected delegates.
 */
package nl.pellatix.edition.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.withContext

import nl.pellatix.config.core.data.provider.ConfigProvider
import nl.pellatix.edition.cloud.messaging.domain.repository.PushTokenRepository
import nl.pellatix.edition.domain.messaging.SuppressFirebaseInAppMessagingUseCase
import nl.pellatix.edition.foundation.coroutines.Coroutines
import nl.pellatix.edition.foundation.coroutines.MutableSingleEventFlow
import nl.pellatix.edition.foundation.coroutines.asFlow
import nl.pellatix.edition.foundation.coroutines.launch
import nl.pellatix.edition.foundation.coroutines.mutableSingleEventFlow
import nl.pellatix.edition.identity.domain.model.LoggedInState
import nl.pellatix.edition.identity.domain.usecase.ObserveIsLoggedInStateUseCase
import nl.pellatix.edition.identity.domain.utils.AuthenticationFlowHelper
import nl.pellatix.edition.navigation.NavigationRoute
import nl.pellatix.edition.navigation.StartupDeeplinkHandler
import nl.pellatix.edition.navigation.model.StartupDeeplink
import nl.pellatix.edition.push.ui.PushSettingsDelegate
import nl.pellatix.edition.ui.launcher.LauncherParams
import nl.pellatix.edition.ui.subscription.GetSubscriptionPageIdUseCase
import nl.pellatix.edition.viewmodel.onboarding.OnboardingStepDelegate
import nl.pellatix.feature.component.privacy.presentation.ConsentManager
import nl.pellatix.network.httpnetwork.ApiHostRepo

/**
 * The three delegate interfaces are implemented by forwarding to the injected instances, so calls
 * such as trackDeeplink run on those objects.
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    private val authenticationFlowHelper: AuthenticationFlowHelper,
    private val apiHostRepo: ApiHostRepo,
    private val consentManager: ConsentManager,
    private val configProvider: ConfigProvider,
    private val observeIsLoggedInStateUseCase: ObserveIsLoggedInStateUseCase,
    onboardingStepDelegate: OnboardingStepDelegate,
    private val pushTokenRepository: PushTokenRepository,
    private val stateResolver: LaunchStateResolver,
    private val startupDeeplinkHandler: StartupDeeplinkHandler,
    startupDeeplinkTrackingDelegate: StartupDeeplinkTrackingDelegate,
    suppressFirebaseInAppMessagingUseCase: SuppressFirebaseInAppMessagingUseCase,
    getSubscriptionPageIdUseCase: GetSubscriptionPageIdUseCase,
    pushSettingsDelegate: PushSettingsDelegate
) : ViewModel(),
    OnboardingStepDelegate by onboardingStepDelegate,
    StartupDeeplinkTrackingDelegate by startupDeeplinkTrackingDelegate,
    PushSettingsDelegate by pushSettingsDelegate {

    /**
     * Last intent given to processDeeplink, kept so that a repeated call with the same intent
     * neither tracks nor emits its deeplink twice.
     */
    private var previousIntent: Intent? = null
    /**
     * Job of the running consent collector, replaced on each checkConsentOnLoginStateChange call.
     */
    private var consentCollectorJob: Job? = null
    private val getSubscriptionPageIdUseCase = getSubscriptionPageIdUseCase
    private val suppressFirebaseInAppMessagingUseCase = suppressFirebaseInAppMessagingUseCase

    /**
     * Stays Loading until validateState emits a resolved state.
     */
    private val _viewState = MutableStateFlow<MainViewState>(MainViewState.Loading)
    val viewState: StateFlow<MainViewState> = _viewState.asStateFlow()

    /**
     * Private source behind deeplinkEvent.
     */
    private val _deeplinkEvent: MutableSingleEventFlow<StartupDeeplink> = mutableSingleEventFlow()

    fun checkSsoSession(activity: FragmentActivity) {
        launch {
            authenticationFlowHelper.isSsoSessionFlow(this, activity)
        }
    }

    fun validateState(activity: Activity, intent: Intent?) {
        launch {
            when (val validatedState = stateResolver.resolve(activity, intent)) {
                is LaunchState.GooglePlayServicesError -> {
                    _viewState.emit(
                        MainViewState.GooglePlayServicesError(validatedState.resultCode)
                    )
                }
                LaunchState.Home -> {
                    // In-app messages are allowed on Home and suppressed during Onboarding.
                    suppressFirebaseInAppMessagingUseCase(false)
                    _viewState.emit(
                        MainViewState.Home(
                            startDestination = if (configProvider.payloadHomeOverview.enabled) {
                                NavigationRoute.Home
                            } else {
                                NavigationRoute.Today
                            }
                        )
                    )
                }
                LaunchState.Onboarding -> {
                    suppressFirebaseInAppMessagingUseCase(true)
                    _viewState.emit(MainViewState.Onboarding)
                }
                is LaunchState.Restart -> {
                    // Suspends until the preferences are cleared, so Restart is emitted only after
                    // the reset has finished.
                    clearAppPreferences(activity, validatedState.launcherParams)
                    _viewState.emit(MainViewState.Restart)
                }
            }

            // Runs for every resolved state, always after the view state has been emitted.
            processDeeplink(intent)
        }
    }

    suspend fun processDeeplink(intent: Intent?) {
        // An intent that was already handled is not processed again
        if (previousIntent == intent) return
        // A null intent gives no deeplink but is still recorded; because previousIntent starts as
        // null, a first call with null returns at once.
        val deeplink = intent?.let { startupDeeplinkHandler.getDeeplink(it) }
        if (deeplink != null) {
            // The deeplink is tracked before it is offered to deeplinkEvent.
            trackDeeplink(deeplink)
            _deeplinkEvent.tryEmit(deeplink)
        }
        // Recorded even when no deeplink was found, so the same intent is not inspected again.
        previousIntent = intent
    }

    val deeplinkEvent: Flow<StartupDeeplink> = _deeplinkEvent.asFlow()

    fun checkConsentOnLoginStateChange(activity: Activity) {
        launch {
            // Collects for as long as the coroutine lives; a new call cancels the previous collector.
            consentCollectorJob?.cancel()
            // Stores this coroutine's own Job so the next call can cancel it.
            consentCollectorJob = currentCoroutineContext()[Job]
            observeIsLoggedInStateUseCase()
                .collect { isLoggedIn ->
                    if (consentManager.isConsentRequired) {
                        // When consent is required, logging in asks for an update if needed;
                        // logging out resets the user's choices if consent for purposes was given,
                        // and otherwise asks for an update. Nothing happens when consent is not
                        // required.
                        when (isLoggedIn) {
                            LoggedInState.LOGGED_IN -> consentManager.requestUpdateIfRequired(activity)
                            LoggedInState.LOGGED_OUT -> with(consentManager) {
                                if (hasConsentForPurposes()) {
                                    resetUserConsentChoices()
                                } else {
                                    requestUpdateIfRequired(activity)
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * Computed by the use case on each call; nothing is cached.
     */
    fun getSubscriptionPageId(): SubscriptionPageId = getSubscriptionPageIdUseCase()

    suspend fun clearAppPreferences(context: Context, launcherParams: LauncherParams) {
        // Runs the resets on Coroutines.IO and suspends the caller until all of them complete.
        withContext(Coroutines.IO) {
            pushTokenRepository.resetTokenMapping()
            // The API host changes only when the launcher parameters name an environment;
            // otherwise the current host stays.
            if (launcherParams.apiEnvMode != null) {
                apiHostRepo.setApiHost(context = context, apiEnv = launcherParams.apiEnvMode)
            }
            consentManager.resetConsentChoices()
        }
    }
}
