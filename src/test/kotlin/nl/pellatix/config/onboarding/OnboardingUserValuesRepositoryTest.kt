/*
 * Checks that the onboarding repository counts article page visits and keeps a bookmark-onboarding
 * flag, and that both survive into a repository built over a newly provided data source.
 */
package nl.pellatix.config.onboarding

import kotlinx.coroutines.runBlocking
import nl.pellatix.config.di.ConfigModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingUserValuesRepositoryTest {

    @Test
    fun countsArticleVisitsAndKeepsTheBookmarkOnboardingFlag() = runBlocking {
        val repository = OnboardingUserValuesRepository(ConfigModule.provideOnboardingUserValuesDataSource())
        // A fresh application starts at a count of 0 with the flag unset.
        assertEquals(0, repository.getArticlePageVisitCounterValue())
        assertFalse(repository.getBookmarkOnboardingWasHandledValue())

        repository.incrementArticleVisitCounter()
        repository.incrementArticleVisitCounter()
        repository.setBookmarkOnboardingWasHandled()

        // a data source made later reads what was stored
        val later = OnboardingUserValuesRepository(ConfigModule.provideOnboardingUserValuesDataSource())
        // Two increments give 2 in the later repository.
        assertEquals(2, later.getArticlePageVisitCounterValue())
        assertTrue(later.getBookmarkOnboardingWasHandledValue())
    }
}
