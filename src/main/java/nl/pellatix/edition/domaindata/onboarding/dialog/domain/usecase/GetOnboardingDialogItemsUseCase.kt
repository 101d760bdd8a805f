/*
 * Use case that fetches a feature's onboarding pages by delegating straight to the repository,
 * with no extra filtering or ordering.
 */
package nl.pellatix.edition.domaindata.onboarding.dialog.domain.usecase

import nl.pellatix.edition.domaindata.onboarding.dialog.domain.model.OnboardingDialogFeatureType
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.model.OnboardingDialogItem
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.repository.OnboardingDialogRepository

class GetOnboardingDialogItemsUseCase(private val onboardingDialogRepository: OnboardingDialogRepository) {
    /**
     * With the shown repository and source, this returns an empty list once the feature has been
     * marked as shown.
     */
    operator fun invoke(featureType: OnboardingDialogFeatureType): List<OnboardingDialogItem> {
        return onboardingDialogRepository.getOnboardingItemsForFeature(featureType)
    }
}
