/*
 * Wraps the onboarding settings model, exposing the bookmark flag and article-visit counter as
 * preference objects, as synchronous reads and through suspending writes that mark the flag
 * handled or increase the counter.
 */
package nl.pellatix.config.onboarding

import javax.inject.Inject

class OnboardingUserValuesRepository @Inject constructor(private val onboardingUserValuesDataSource: OnboardingUserValuesDataSource) {

    val bookmarkOnboardingWasHandled = onboardingUserValuesDataSource.bookmarkOnboardingWasHandled

    fun getBookmarkOnboardingWasHandledValue(): Boolean {
        return onboardingUserValuesDataSource.bookmarkOnboardingWasHandled.value
    }

    suspend fun setBookmarkOnboardingWasHandled() {
        bookmarkOnboardingWasHandled.update(true)
    }

    val articlePageVisitCounter = onboardingUserValuesDataSource.articlePageVisitCounter

    suspend fun incrementArticleVisitCounter() {
        // Reads the current value and then writes it plus one, so 3 becomes 4.
        articlePageVisitCounter.update(getArticlePageVisitCounterValue()+1)
    }

    fun getArticlePageVisitCounterValue(): Int {
        return onboardingUserValuesDataSource.articlePageVisitCounter.value
    }

}
