package nl.pellatix.edition.push.ui

import kotlinx.coroutines.flow.StateFlow

interface PushSettingsDelegate {

    /**
     * Drives which dialog or settings screen the UI should show next. Collectors should react to
     * each new value.
     */
    val pushPermissionNavigationState: StateFlow<PushPermissionsNavigationState>

    /**
     * Whether the user has provided permission to receive push notifications.
     */
    fun hasPushPermission(): Boolean

    /**
     * Lets the view model know that the push permission system dialog can not be shown,
     * so the settings redirect dialog is shown instead.
     */
    fun onCanNotShowPushPermissionSystemDialog()

    /**
     * Informs the view model that the user pressed the Cancel button in the permissions dialog.
     */
    fun onSettingsDialogCancelled()

    /**
     * Informs the view model that the user pressed the Action button in the permissions dialog.
     */
    fun onSettingsDialogAction()

    /**
     * Informs the view model that the user returned from launching the settings screen by navigating the [PushPermissionsNavigationState.NavigateToPushSettings] state.
     */
    fun onReturnFromNotificationSettings()
}
