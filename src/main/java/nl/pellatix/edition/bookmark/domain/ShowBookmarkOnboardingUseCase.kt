package nl.pellatix.edition.bookmark.domain

import nl.pellatix.config.onboarding.OnboardingUserValuesRepository
import nl.pellatix.edition.identity.domain.utils.AuthenticationFlowHelper

class ShowBookmarkOnboardingUseCase(
    private val authenticationFlowHelper: AuthenticationFlowHelper,
    private val onboardingUserValuesRepository: OnboardingUserValuesRepository
) {
    /**
     * Check if the conditions are met to show the onboarding modal when clicking
     * a bookmark button. This implies that the onboarding hasn't been handled yet.
     */
    fun shouldShowOnboardingOnBookmarkClick(): Boolean {
        val bookmarkOnboardingWasHandled =
            onboardingUserValuesRepository.getBookmarkOnboardingWasHandledValue()
        // Stays true until onboarding is marked handled; visit count and login state are not
        // checked on click.
        return !bookmarkOnboardingWasHandled
    }

    /**
     * Registers that we visited a page and updates the consequential parameters.
     */
    suspend fun onArticlePageVisit(): Boolean {
        // The counter is incremented before checking, so the tenth visit itself can already return
        // true.
        onboardingUserValuesRepository.incrementArticleVisitCounter()
        return shouldShowOnboardingOnPageVisit()
    }

    /**
     * Check if the conditions are met to show the onboarding modal when visiting
     * pages and scrolling to the bookmark bar. This implies that the user has visited
     * at least 10 pages, the onboarding was not handled and the user is logged in.
     */
    fun shouldShowOnboardingOnPageVisit(): Boolean {
        // Unlike the click check, this also needs ten or more counted visits and a logged-in user.
        return !onboardingUserValuesRepository.getBookmarkOnboardingWasHandledValue() &&
            onboardingUserValuesRepository.getArticlePageVisitCounterValue() >= 10 &&
            authenticationFlowHelper.isLoggedIn()
    }

    companion object
}
