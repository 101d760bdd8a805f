/*
 * Domain contract for onboarding dialogs. It reads the pages a feature still has to show and
 * records that a feature's onboarding was shown.
 */
package nl.pellatix.edition.domaindata.onboarding.dialog.domain.repository

import nl.pellatix.edition.domaindata.onboarding.dialog.domain.model.OnboardingDialogFeatureType
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.model.OnboardingDialogItem

interface OnboardingDialogRepository {
    fun getOnboardingItemsForFeature(featureType: OnboardingDialogFeatureType): List<OnboardingDialogItem>
    fun markOnboardingFeatureAsShown(featureType: OnboardingDialogFeatureType)
}
