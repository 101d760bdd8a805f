package nl.pellatix.edition.domain.data.onboarding.domain.author

import javax.inject.Inject
import nl.pellatix.edition.domain.data.onboarding.domain.FeatureOnboarding
import nl.pellatix.edition.domain.data.onboarding.domain.FeatureOnboardingRepository
import nl.pellatix.edition.domain.data.onboarding.domain.speech.ShowTextToSpeechOnboardingUseCase

/**
 * The author subscription coachmark shows once, and not on an article where the text-to-speech coachmark
 * shows first.
 */
class ShowAuthorSubscriptionOnboardingUseCase @Inject constructor(
    private val featureOnboardingRepository: FeatureOnboardingRepository,
    private val showTextToSpeechOnboardingUseCase: ShowTextToSpeechOnboardingUseCase,
) {
    suspend operator fun invoke(hasTextToSpeech: Boolean): Boolean =
        !featureOnboardingRepository.isOnboarded(FeatureOnboarding.AuthorSubscription) &&
            !(hasTextToSpeech && showTextToSpeechOnboardingUseCase())
}
