package nl.pellatix.edition.repositories

import android.content.SharedPreferences
import androidx.core.content.edit
import java.util.TimeZone

/**
 * Keeps the first usage day and the last shown day of the in app review as Julian days in the preferences.
 */
class InAppReviewJulianDaysDataSourceImpl(private val preferences: SharedPreferences) : InAppReviewJulianDaysDataSource {

    /**
     * -1 marks an unset value. The first read stores today, so later calls return that same day.
     */
    fun getReviewFirstInitDay(sharedPreferences: SharedPreferences): Int {
        val firstDay = sharedPreferences.getInt("review_first_init_day", -1)

        if (firstDay > -1) return firstDay

        val today = getCurrentDay()
        sharedPreferences.edit {
            putInt("review_first_init_day", today)
        }
        return today
    }

    fun getFirstUsageDay(): Int {
        return getReviewFirstInitDay(preferences)
    }

    /**
     * returns true if API or manual dialog has been shown before
     */
    override fun getShownBefore(): Boolean {
        // -1 is stored until markShownToday has run at least once.
        return (getLastKnownDayShown() != -1)
    }

    fun getCurrentDay(): Int {
        return getJulianDay(System.currentTimeMillis())
    }

    fun getLastKnownDayShown(): Int {
        return preferences.getInt("review_last_shown_day", -1)
    }

    override fun getDaysSinceFirstUsage(): Int {
        // Counts local calendar days. Passing midnight adds one day even when less than 24 hours
        // have passed.
        return getCurrentDay() - getFirstUsageDay()
    }

    override fun getDaysSinceLastShown(): Int {
        return getCurrentDay() - getLastKnownDayShown()
    }

    override fun markShownToday() {
        preferences.edit {
            putInt("review_last_shown_day", getCurrentDay())
        }
    }

    companion object {
        /**
         * Gets the Julian Day of the given time.
         *
         * @param millis The time of the day expressed as milliseconds since January 1, 1970, 00:00:00 UTC
         * @param offsetMillis The GMT offset for the time passed in.
         * @return The Julian Day corresponding to the time passed in.
         */
        fun getJulianDay(millis: Long, offsetMillis: Long = TimeZone.getDefault().getOffset(millis).toLong()): Int {
            // The time is shifted to local time first, so days change at local midnight rather
            // than at UTC midnight.
            val offsetTime = millis + offsetMillis
            // Division truncates toward zero, so negative times that are not whole days are
            // corrected by -1 below. Example: -1 ms gives 2440587 instead of 2440588.
            val day = offsetTime / MILLIS_PER_DAY.toLong()
            // Thursday Jan 1, 1970 2440588
            return (if (offsetTime < 0 && offsetTime % MILLIS_PER_DAY.toLong() != 0L) day + JULIAN_DAY_CORRECTION - 1 else day + JULIAN_DAY_CORRECTION).toInt()
        }

        private const val MILLIS_PER_DAY = 86400000

        // Julian Day of January 1, 1970
        private const val JULIAN_DAY_CORRECTION = 2440588L
    }
}
