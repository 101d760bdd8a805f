/*
 * Declares the single call that records a screen view for one onboarding dialog item.
 */
package nl.pellatix.edition.feature.component.onboarding.dialog.tracking

import nl.pellatix.edition.feature.component.onboarding.dialog.model.OnboardingDialogItemTrackingViewData

interface OnboardingDialogTrackingDelegate {
    fun trackScreenView(item: OnboardingDialogItemTrackingViewData)
}
