/*
 * Holds the settings menu state as a StateFlow that starts as Loading and is replaced by Success
 * or Error each time the menu is fetched. Construction starts collecting the login-state flow, and
 * each emission goes through updateLoggedInState to fetchSettings, which maps the use case result
 * together with the current user session. Item clicks and screen views go to the
 * SettingsTrackingDelegate members that this class delegates, and logout items also start logout
 * in viewModelScope.
 */
package nl.pellatix.edition.viewmodel.menu

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.q42.tolbaaken.Tolbaaken
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.domain.base.generateGeneralDomainError
import nl.pellatix.edition.domain.data.settings.domain.extensions.isLogoutItem
import nl.pellatix.edition.domain.data.settings.domain.model.SettingsItem
import nl.pellatix.edition.domain.data.settings.domain.model.SettingsViewData
import nl.pellatix.edition.domain.data.settings.domain.usecase.GetSettingsMenuUseCase
import nl.pellatix.edition.foundation.coroutines.launch
import nl.pellatix.edition.identity.domain.usecase.GetUserEmailAddressUseCase
import nl.pellatix.edition.identity.domain.usecase.IsLoggedInUseCase
import nl.pellatix.edition.identity.domain.usecase.ObserveIsLoggedInStateUseCase
import nl.pellatix.edition.identity.domain.utils.AuthenticationFlowHelper
import nl.pellatix.edition.ui.menu.SettingsMenuMapper
import nl.pellatix.edition.ui.menu.UserSession
import nl.pellatix.ui.utils.toViewData

@HiltViewModel
class SettingsMenuViewModel @Inject constructor(
    private val authenticationFlowHelper: AuthenticationFlowHelper,
    private val getSettingsMenuUseCase: GetSettingsMenuUseCase,
    private val getUserEmailAddressUseCase: GetUserEmailAddressUseCase,
    private val isLoggedInUseCase: IsLoggedInUseCase,
    private val observeIsLoggedInStateUseCase: ObserveIsLoggedInStateUseCase,
    private val settingsMenuMapper: SettingsMenuMapper,
    private val settingsTrackingDelegate: SettingsTrackingDelegate
) : ViewModel(),
    SettingsTrackingDelegate by settingsTrackingDelegate {

    /**
     * Collectors see Loading until the first fetch completes, and after that only fetchSettings
     * writes this flow.
     */
    private val _settingsViewData = MutableStateFlow<SettingsViewData>(SettingsViewData.Loading)
    val settingsViewData: StateFlow<SettingsViewData> = _settingsViewData.asStateFlow()

    /**
     * Runs setupServiceMenu during construction, so the login-state collection and the menu
     * navigation event start once for each view model instance.
     */
    init {
        setupServiceMenu()
    }

    /**
     * The session is read only after the use case succeeds, so the mapped menu shows the login
     * state at that moment, not when the fetch began.
     */
    suspend fun fetchSettings() {
        when (val result = getSettingsMenuUseCase()) {
            is ResultOf.Success -> _settingsViewData.emit(
                SettingsViewData.Success(settingsMenuMapper(result.value, getUserSession()))
            )

            is ResultOf.Error -> {
                // The error is wrapped as a general domain error for display, and the raw message
                // goes only to the debug log.
                _settingsViewData.emit(
                    SettingsViewData.Error(
                        result.error.generateGeneralDomainError().toViewData()
                    )
                )
                Tolbaaken.debug { "Failed to load settings menu: ${result.error.message}" }
            }
        }
    }

    // Reloads the menu every time the login state changes.
    fun setupServiceMenu() {
        launch {
            // Every emission launches a separate fetch, so when fetches overlap, the one that
            // finishes last sets the state.
            observeIsLoggedInStateUseCase().collect { updateLoggedInState() }
        }
        // Sent each time setupServiceMenu runs, independent of how often the login state later
        // emits.
        trackMenuNavClickEvent()
    }

    /**
     * Every click is tracked by title before the item is dispatched, and items that are not logout
     * items are only tracked.
     */
    fun onSettingItemClicked(activity: AppCompatActivity, item: SettingsItem) {
        trackNewMenuClickEvent(item.title)
        when {
            item.isLogoutItem() -> launchLogout(activity)
        }
    }

    fun launchLogout(activity: Activity) {
        // Tied to viewModelScope, so a logout still in progress is cancelled if the view model is
        // cleared.
        viewModelScope.launch {
            authenticationFlowHelper.logout(activity)
        }
    }

    fun onScreenView() {
        trackSettingsScreenView()
    }

    fun updateLoggedInState() {
        launch { fetchSettings() }
    }

    /**
     * For example, a logged-in user yields LoggedIn carrying the address from the email use case,
     * and otherwise the result is Guest with no email lookup.
     */
    fun getUserSession(): UserSession {
        return if (isLoggedInUseCase()) {
            UserSession.LoggedIn(getUserEmailAddressUseCase())
        } else {
            UserSession.Guest
        }
    }
}
