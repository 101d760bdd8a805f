/*
 * Three non-null tracking strings, copied field by field into the domain tracking model.
 */
package nl.pellatix.edition.domaindata.onboarding.dialog.data.datasource.dto

data class OnboardingDialogItemTrackingDto(
    val pageType: String,
    val pageIdentifier: String,
    val screenTitle: String
)
