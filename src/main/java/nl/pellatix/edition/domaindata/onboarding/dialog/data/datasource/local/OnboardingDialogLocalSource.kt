/*
 * Declares the local store for onboarding dialogs. It can fetch the pages a feature should show,
 * and it can record that a feature's onboarding has been shown.
 */
package nl.pellatix.edition.domaindata.onboarding.dialog.data.datasource.local

import nl.pellatix.edition.domaindata.onboarding.dialog.data.datasource.dto.OnboardingDialogItemDto
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.model.OnboardingDialogFeatureType

interface OnboardingDialogLocalSource {

    fun getOnboardingItemsForFeature(featureType: OnboardingDialogFeatureType): List<OnboardingDialogItemDto>

    fun markOnboardingFeatureAsShown(featureType: OnboardingDialogFeatureType)

}
