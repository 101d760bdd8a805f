/*
 * Steps the day numbers that InAppReviewConfigRepository keeps in default preferences, backdating
 * them by hand to walk through the initial and repeat delays.
 */
package nl.pellatix.edition.repositories

import androidx.preference.PreferenceManager
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * When the app asks for an in-app review: remote config delays (the shipped defaults) against the days counted on
 * this device.
 */
@RunWith(RobolectricTestRunner::class)
class InAppReviewConfigTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun reviewIsAskedAfterTheInitialDelayAndNotAgainBeforeTheRepeatDelay() {
        // These cached singletons are cleared so the review repository and the repositories listed
        // with it start fresh.
        listOf(InAppReviewConfigRepository, FirebaseRemoteConfigRepository, AuthorizationRepository, AuthenticationRepository).forEach { it.clearInstance() }
        val review = InAppReviewConfigRepository.getInstance(context)
        assertEquals(3, review.requiredSectionsToScroll())
        // first use is today: the 7-day delay has not passed
        assertFalse(review.shouldTriggerInAppReviewDialog())

        val today = InAppReviewJulianDaysDataSourceImpl.getJulianDay(System.currentTimeMillis())
        // Backdating the first-use day by exactly seven days is enough for the initial delay to
        // count as passed.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("review_first_init_day", today - 7).commit()
        assertTrue(review.shouldTriggerInAppReviewDialog())

        // After markShown, the prompt is blocked again. Moving review_last_shown_day 90 days back
        // lifts that block.
        review.markShown()
        assertFalse(review.shouldTriggerInAppReviewDialog())
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("review_last_shown_day", today - 90).commit()
        assertTrue(review.shouldTriggerInAppReviewDialog())
        // Day numbers count whole days: millisecond 0 falls on day 2440588, and one millisecond
        // before it falls on 2440587. Negative times therefore round down, not toward zero.
        assertEquals(2440588, InAppReviewJulianDaysDataSourceImpl.getJulianDay(0, offsetMillis = 0))
        assertEquals(2440587, InAppReviewJulianDaysDataSourceImpl.getJulianDay(-1, offsetMillis = 0))
    }
}
