/*
 * Drives the onboarding login information step. The login state from AuthRepository becomes
 * loginViewState, marked with whether the single-sign-on check found a session. isOnboardingFlow
 * decides whether the skip button shows. startLoginFlow configures the sign-in SDK and shows its
 * login page in a full-screen dialog, handing the token or error to LoginViewModel. Step
 * navigation and tracking come from the delegated OnboardingStepDelegate and
 * OnboardingTrackingDelegate.
 */
package nl.pellatix.edition.viewmodel.onboarding

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import net.pellatix.pipoidcsdk.PipOidc
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.R
import nl.pellatix.edition.foundation.coroutines.launch
import nl.pellatix.edition.identity.domain.model.LoggedInState
import nl.pellatix.edition.identity.domain.model.LoginMedium
import nl.pellatix.edition.identity.domain.repository.AuthRepository
import nl.pellatix.edition.identity.domain.utils.AuthenticationFlowHelper
import nl.pellatix.edition.ui.auth.LoginViewModel
import nl.pellatix.edition.ui.onboarding.OnboardingLoginInformationViewData
import nl.pellatix.edition.ui.onboarding.OnboardingLoginInformationViewDataMapper
import nl.pellatix.edition.ui.onboarding.tracking.OnboardingTrackingDelegate
import nl.pellatix.feature.component.privacy.presentation.ConsentManager

/**
 * LoggedIn carries whether the login went through single sign-on.
 */
sealed class LoginViewState {
    data class LoggedIn(val usingSso: Boolean) : LoginViewState()
    data object NotLoggedIn : LoginViewState()
}

/**
 * The login information step: the benefits of an account, then the login of the sign-in service
 * (its login page over the screen). A session found by the single-sign-on check counts as a
 * login through SSO.
 */
@HiltViewModel
class OnboardingLoginInformationViewModel @Inject constructor(
    brand: DpgBrand,
    authRepository: AuthRepository,
    private val authenticationFlowHelper: AuthenticationFlowHelper,
    private val consentManager: ConsentManager,
    onboardingStepDelegate: OnboardingStepDelegate,
    private val onboardingTrackingDelegate: OnboardingTrackingDelegate,
) : ViewModel(),
    OnboardingStepDelegate by onboardingStepDelegate,
    OnboardingTrackingDelegate by onboardingTrackingDelegate {

    private val mapper = OnboardingLoginInformationViewDataMapper(brand)
    /**
     * Written by checkSsoSession's coroutine and read each time the login state maps to LoggedIn.
     * It is a plain field, not a flow, so changing it does not make loginViewState emit.
     */
    private var usingSso = false
    private val isOnboardingFlow = MutableStateFlow(true)

    /**
     * Shared eagerly from creation, starting at NotLoggedIn until the repository's first value
     * arrives. If the SSO check sets usingSso to true and the user then logs in, the state becomes
     * LoggedIn(usingSso = true). A login mapped before the check finished carries false.
     */
    val loginViewState: StateFlow<LoginViewState> = authRepository.observeLoggedInState()
        .map { if (it == LoggedInState.LOGGED_IN) LoginViewState.LoggedIn(usingSso) else LoginViewState.NotLoggedIn }
        .stateIn(viewModelScope, SharingStarted.Eagerly, LoginViewState.NotLoggedIn)

    /**
     * setIsOnboardingFlow(false) gives hideSkipButton = true. The spinner is never shown and the
     * step always renders as standalone. The initial value matches the flow's starting value of
     * true.
     */
    val loginInfoViewData: StateFlow<OnboardingLoginInformationViewData> = isOnboardingFlow
        .map { mapper.invoke(hideSkipButton = !it, showSpinner = false, isStandalone = true) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, mapper.invoke(hideSkipButton = false, showSpinner = false, isStandalone = true))

    /**
     * The tracking scope is set at creation, before onScreenView can track under it.
     */
    init {
        setLoginInfoScreenScope()
    }

    fun setIsOnboardingFlow(isOnboardingFlow: Boolean) {
        this.isOnboardingFlow.value = isOnboardingFlow
    }

    fun isLoggedIn(): Boolean = authenticationFlowHelper.isLoggedIn()

    fun checkSsoSession(activity: FragmentActivity) {
        launch {
            // The result arrives later, so loginViewState reflects it only from its next emission.
            usingSso = authenticationFlowHelper.isSsoSessionFlow(this, activity)
        }
    }

    fun refreshConsent(activity: Activity) {
        launch { consentManager.refreshConsent(activity) }
    }

    fun onScreenView() = trackScreenView()

    /**
     * Shows the sign-in service's login page over the screen; its login token logs the user in.
     */
    fun startLoginFlow(activity: Activity, loginMedium: LoginMedium) {
        // LoginViewModel handles the token and the error; the dialog only hosts the login page.
        val login = LoginViewModel.getInstance(activity)
        // The sign-in service's client and host, as the login screens set them before its login page.
        PipOidc.init {
            // The client id resource is chosen by the feature provider's conditional between the
            // two client ids.
            setClientId(activity.getString(AppFeatureProvider.getInstance(activity).conditional(R.string.pip_go_client_id, R.string.pip_edition_client_id)))
            setBaseUrl(activity.getString(R.string.pip_base_url))
        }
        // A light theme without an action bar keeps the login page over the whole screen.
        val dialog = Dialog(activity, android.R.style.Theme_Material_Light_NoActionBar)
        // Each callback hands its outcome to LoginViewModel and then closes the dialog.
        dialog.setContentView(
            PipOidc.getLoginWebView(
                activity,
                { token -> login.onLoginSuccess(token); dialog.dismiss() },
                { error -> login.onLoginError(error); dialog.dismiss() },
            )
        )
        dialog.show()
    }
}
