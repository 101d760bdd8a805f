/*
 * Use case that records a feature's onboarding as shown, so later item lookups for that feature
 * come back empty.
 */
package nl.pellatix.edition.domaindata.onboarding.dialog.domain.usecase

import nl.pellatix.edition.domaindata.onboarding.dialog.domain.model.OnboardingDialogFeatureType
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.repository.OnboardingDialogRepository

class MarkOnboardingFeatureAsShownUseCase(private val onboardingDialogRepository: OnboardingDialogRepository) {
    /**
     * Repeat calls set the same stored flag to true again.
     */
    operator fun invoke(featureType: OnboardingDialogFeatureType) {
        onboardingDialogRepository.markOnboardingFeatureAsShown(featureType)
    }
}
