/*
 * Lists the states MainViewModel publishes: initial Loading, Home with its start route,
 * Onboarding, a Play Services error with its result code, and Restart.
 */
package nl.pellatix.edition.ui.main

import nl.pellatix.edition.navigation.NavigationRoute

sealed class MainViewState {

    data object Loading : MainViewState()
    data class Home(val startDestination: NavigationRoute) : MainViewState()
    data object Onboarding : MainViewState()
    data class GooglePlayServicesError(val resultCode: Int) : MainViewState()
    data object Restart : MainViewState()
}
