package nl.pellatix.edition.ui.main

import nl.pellatix.edition.ui.launcher.LauncherParams

/**
 * Where a launch of MainActivity leads, as decided by [LaunchStateResolver].
 */
sealed class LaunchState {
    data class GooglePlayServicesError(val resultCode: Int) : LaunchState()
    data object Onboarding : LaunchState()
    data object Home : LaunchState()
    data class Restart(val launcherParams: LauncherParams) : LaunchState()
}
