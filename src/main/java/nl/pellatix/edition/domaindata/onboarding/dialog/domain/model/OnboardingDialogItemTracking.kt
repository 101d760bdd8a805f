/*
 * Tracking labels for an onboarding page, held as three required strings.
 */
package nl.pellatix.edition.domaindata.onboarding.dialog.domain.model

data class OnboardingDialogItemTracking(
    val pageType: String,
    val pageIdentifier: String,
    val screenTitle: String
)
