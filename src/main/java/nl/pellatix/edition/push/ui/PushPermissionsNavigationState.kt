package nl.pellatix.edition.push.ui

/**
 * Only one navigation step is pending at a time. Handlers set it back to None once it is consumed.
 */
sealed class PushPermissionsNavigationState {

    /**
     * No navigation is needed.
     */
    data object None : PushPermissionsNavigationState()

    /**
     * Show the dialog that redirects to the settings.
     */
    data object ShowSettingsRedirectDialog : PushPermissionsNavigationState()

    /**
     * Launch the push notification settings.
     */
    data object NavigateToPushSettings : PushPermissionsNavigationState()
}
