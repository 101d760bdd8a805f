/*
 * Keeps the push-permission navigation state in one StateFlow that starts at None. The dialog
 * callbacks move it between None, ShowSettingsRedirectDialog and NavigateToPushSettings. Returning
 * from settings resets it to None and then refreshes permissions, while hasPushPermission reads
 * the current permission value.
 */
package nl.pellatix.edition.push.ui

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import nl.pellatix.edition.push.domain.usecase.HasPushNotificationsPermissionUseCase
import nl.pellatix.edition.push.domain.usecase.UpdatePushNotificationPermissionsUseCase

class PushSettingsDelegateImpl(
    private val updatePushNotificationPermissionsUseCase: UpdatePushNotificationPermissionsUseCase,
    private val hasPushNotificationPermissionUseCase: HasPushNotificationsPermissionUseCase,
) : PushSettingsDelegate {

    private val _pushPermissionsNavigationState =
        MutableStateFlow<PushPermissionsNavigationState>(PushPermissionsNavigationState.None)

    /**
     * Read-only view of the same flow; only this class changes its value.
     */
    override val pushPermissionNavigationState = _pushPermissionsNavigationState.asStateFlow()

    override fun onReturnFromNotificationSettings() {
        // Reset comes first so NavigateToPushSettings is no longer the state once the user is
        // back.
        _pushPermissionsNavigationState.value = PushPermissionsNavigationState.None
        updatePushNotificationPermissionsUseCase()
    }

    override fun onCanNotShowPushPermissionSystemDialog() {
        _pushPermissionsNavigationState.value = PushPermissionsNavigationState.ShowSettingsRedirectDialog
    }

    override fun onSettingsDialogCancelled() {
        _pushPermissionsNavigationState.value = PushPermissionsNavigationState.None
    }

    override fun onSettingsDialogAction() {
        _pushPermissionsNavigationState.value = PushPermissionsNavigationState.NavigateToPushSettings
    }

    override fun hasPushPermission(): Boolean {
        // Only reads the use case's current value; nothing is refreshed here.
        return hasPushNotificationPermissionUseCase().value
    }
}
