/*
 * Picks the launch state by checking conditions in a fixed order, and the first match wins. A
 * Google Play services problem comes first. Next is onboarding that has not been shown yet. Last
 * is whether the intent's launcher parameters ask for an API host change, which leads to a
 * restart. Every other case goes home. Because of this order, pending onboarding hides a requested
 * host change. The intent is parsed twice: once for the check and once for the Restart state.
 */
package nl.pellatix.edition.ui.main

import android.app.Activity
import android.content.Intent

import com.google.android.gms.common.ConnectionResult.SUCCESS
import com.google.android.gms.common.GoogleApiAvailability

import nl.pellatix.edition.domain.onboarding.IsOnboardingShownUseCase
import nl.pellatix.edition.ui.launcher.LauncherParams
import nl.pellatix.network.httpnetwork.ApiHostRepo

class LaunchStateResolverImpl(
    private val apiHostRepo: ApiHostRepo,
    private val isOnboardingShownUseCase: IsOnboardingShownUseCase,
) : LaunchStateResolver {
    override suspend fun resolve(activity: Activity, intent: Intent?): LaunchState {
        val googlePlayServicesResult = getGooglePlayServicesResult(activity)
        return when {
            googlePlayServicesResult != SUCCESS -> {
                LaunchState.GooglePlayServicesError(googlePlayServicesResult)
            }
            !isOnboardingShownUseCase() -> {
                LaunchState.Onboarding
            }
            // With a null intent the host check is skipped, so the result is Home.
            intent == null -> {
                LaunchState.Home
            }
            requireRestartOnConfigChange(intent) -> {
                LaunchState.Restart(LauncherParams(intent))
            }
            else -> {
                LaunchState.Home
            }
        }
    }

    // Only user-resolvable errors are reported; anything else counts as success
    fun getGooglePlayServicesResult(activity: Activity): Int {
        val gapi = GoogleApiAvailability.getInstance()
        return gapi.isGooglePlayServicesAvailable(activity)
            .takeIf { it != SUCCESS && gapi.isUserResolvableError(it) } ?: SUCCESS
    }

    fun requireRestartOnConfigChange(intent: Intent): Boolean {
        val params = LauncherParams(intent)
        return params.shouldChangeHost(apiHostRepo)
    }
}
