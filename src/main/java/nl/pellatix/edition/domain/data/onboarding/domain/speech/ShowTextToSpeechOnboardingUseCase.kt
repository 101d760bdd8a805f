package nl.pellatix.edition.domain.data.onboarding.domain.speech

import nl.pellatix.edition.domain.data.onboarding.domain.FeatureOnboarding
import nl.pellatix.edition.domain.data.onboarding.domain.FeatureOnboardingRepository
import javax.inject.Inject

class ShowTextToSpeechOnboardingUseCase @Inject constructor(
    private val featureOnboardingRepository: FeatureOnboardingRepository
) {

    /**
     * Text-to-speech onboarding should only be shown if a user has already handled
     * the bookmark onboarding before and has not yet handled the text-to-speech onboarding.
     */
    suspend operator fun invoke(): Boolean {
        // Because && short-circuits, the text-to-speech flag is only read after bookmark
        // onboarding has been handled.
        return FeatureOnboarding.Bookmarking.isOnboarded() &&
            FeatureOnboarding.TextToSpeech.isOnboarded().not()
    }

    private suspend fun FeatureOnboarding.isOnboarded(): Boolean =
        featureOnboardingRepository.isOnboarded(this)
}
