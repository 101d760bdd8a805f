/*
 * Checks Dutch formatting of time strings in a given zone, and checks that a date string without a
 * time part throws IllegalArgumentException.
 */
package nl.pellatix.edition.foundation.date

import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DateTimeUtilTest {

    private val amsterdam = ZoneId.of("Europe/Amsterdam")

    @Test
    fun utcTimesAreFormattedInDutchInTheGivenZone() {
        // 12:30 UTC shows as 13:30 because Amsterdam is one hour ahead of UTC on that day.
        assertEquals("5 maart 2024, 13:30", DateTimeUtil.toDayInMonthAndYearWithTime("2024-03-05T12:30:00", amsterdam))
        assertEquals("dinsdag", DateTimeUtil.toDayOfTheWeek("2024-03-05T12:30:00", amsterdam))
        // 23:30 UTC is still the given day in UTC but past midnight in Amsterdam, so only the UTC
        // call counts it as today.
        assertTrue(DateTimeUtil.isToday("2024-03-05T23:30:00Z", ZoneId.of("UTC"), LocalDate.of(2024, 3, 5)))
        assertFalse(DateTimeUtil.isToday("2024-03-05T23:30:00Z", amsterdam, LocalDate.of(2024, 3, 5)))
    }

    @Test(expected = IllegalArgumentException::class)
    fun aDateWithoutTimeIsRejected() {
        DateTimeUtil.toDayInMonthAndYear("2024-03-05", amsterdam)
    }
}
