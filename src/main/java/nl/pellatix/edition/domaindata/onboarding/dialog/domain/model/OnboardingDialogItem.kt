/*
 * Domain form of one onboarding dialog page: its kind and optional tracking data.
 */
package nl.pellatix.edition.domaindata.onboarding.dialog.domain.model

data class OnboardingDialogItem(
    val type: OnboardingDialogItemType,
    val trackingInfo: OnboardingDialogItemTracking?
)
