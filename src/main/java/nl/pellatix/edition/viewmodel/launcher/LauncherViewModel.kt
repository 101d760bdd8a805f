/*
 * Reports whether onboarding has already been shown by asking OnboardingRepository; getInstance
 * builds the view model around the repository instance for the given context.
 */
package nl.pellatix.edition.viewmodel.launcher

import android.content.Context

import androidx.lifecycle.ViewModel

import nl.pellatix.edition.repositories.push.OnboardingRepository

class LauncherViewModel(
    private val onboardingRepository: OnboardingRepository
) : ViewModel() {

    fun isOnboardingShown(): Boolean = onboardingRepository.isOnboardingShown()

    companion object {
        fun getInstance(context: Context): LauncherViewModel {
            return LauncherViewModel(OnboardingRepository.getInstance(context))
        }
    }
}
