package nl.pellatix.edition.feature.component.onboarding.dialog

import nl.pellatix.edition.feature.component.onboarding.dialog.model.OnboardingDialogViewData

/**
 * The onboarding dialog's state: Idle until a fetch is asked for, then Loading, then Shown with
 * its pages or Empty when the feature has none left; Hidden once it has been dismissed.
 */
sealed class OnboardingDialogViewState {
    data object Idle : OnboardingDialogViewState()
    data object Loading : OnboardingDialogViewState()
    data class Shown(val viewData: OnboardingDialogViewData) : OnboardingDialogViewState()
    data object Empty : OnboardingDialogViewState()
    data object Hidden : OnboardingDialogViewState()
}
