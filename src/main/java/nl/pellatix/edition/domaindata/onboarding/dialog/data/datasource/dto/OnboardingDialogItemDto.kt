/*
 * Data-layer onboarding dialog item: a required type and optional tracking info.
 */
package nl.pellatix.edition.domaindata.onboarding.dialog.data.datasource.dto

data class OnboardingDialogItemDto(
    val type: OnboardingDialogItemTypeDto,
    val trackingInfo: OnboardingDialogItemTrackingDto?
)
