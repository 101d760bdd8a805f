/*
 * Converts an onboarding dialog item DTO into its domain model, mapping the type through the enum
 * converter and the optional tracking info through a private extension.
 */
package nl.pellatix.edition.domaindata.onboarding.dialog.data.converters

import nl.pellatix.edition.domaindata.onboarding.dialog.data.datasource.dto.OnboardingDialogItemDto
import nl.pellatix.edition.domaindata.onboarding.dialog.data.datasource.dto.OnboardingDialogItemTrackingDto
import nl.pellatix.edition.domaindata.onboarding.dialog.data.datasource.dto.toModel
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.model.OnboardingDialogItem
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.model.OnboardingDialogItemTracking

class OnboardingDialogItemDtoMapper {
    /**
     * The type is always mapped, while a null trackingInfo stays null in the model because of the
     * safe call.
     */
    operator fun invoke(itemDto: OnboardingDialogItemDto) =
        OnboardingDialogItem(itemDto.type.toModel(), itemDto.trackingInfo?.toModel())

    /**
     * Copies the three strings by name; overload resolution by receiver keeps this apart from the
     * imported toModel for the type enum.
     */
    private fun OnboardingDialogItemTrackingDto.toModel() = OnboardingDialogItemTracking(
        pageType = pageType,
        pageIdentifier = pageIdentifier,
        screenTitle = screenTitle
    )
}
