/*
 * Marks the bookmark onboarding as handled in the onboarding repository; it keeps no state and
 * returns nothing.
 */
package nl.pellatix.edition.bookmark.domain

import nl.pellatix.config.onboarding.OnboardingUserValuesRepository

class BookmarkOnboardingShownUseCase(
    private val onboardingUserValuesRepository: OnboardingUserValuesRepository,
) {

    suspend operator fun invoke() {
        onboardingUserValuesRepository.setBookmarkOnboardingWasHandled()
    }
}
