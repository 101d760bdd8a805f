/*
 * Marks the author subscription coachmark as seen, so ShowAuthorSubscriptionOnboardingUseCase
 * returns false once the repository reports it as onboarded.
 */
package nl.pellatix.edition.domain.data.onboarding.domain.author

import javax.inject.Inject
import nl.pellatix.edition.domain.data.onboarding.domain.FeatureOnboarding
import nl.pellatix.edition.domain.data.onboarding.domain.FeatureOnboardingRepository

class SetAuthorSubscriptionOnboardingShownUseCase @Inject constructor(
    private val featureOnboardingRepository: FeatureOnboardingRepository,
) {
    suspend operator fun invoke() = featureOnboardingRepository.setOnboarded(FeatureOnboarding.AuthorSubscription)
}
