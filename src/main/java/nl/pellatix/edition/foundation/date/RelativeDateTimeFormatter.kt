/*
 * Turns a zoned date into display text relative to the current day. A date on today's day shows
 * only the time. The previous day and the day before show the time joined by ", " with a yesterday
 * or day-before-yesterday resource. Any other day, including future ones, shows the time followed
 * by a dd-MM-yyyy date. Every branch attaches the brand's styling from toRelativeDateTimeStyling.
 */
package nl.pellatix.edition.foundation.date

import java.time.Instant
import java.time.ZonedDateTime
import java.util.TimeZone
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.viewdata.MultiString
import nl.pellatix.edition.viewdata.RawString
import nl.pellatix.edition.viewdata.ResourceString
import nl.pellatix.edition.viewdata.ViewDataString

class RelativeDateTimeFormatter(val brand: DpgBrand) {
    operator fun invoke(date: ZonedDateTime): ViewDataString {
        // Now is taken in the default zone, while the day below comes from date's own zone with no
        // conversion.
        val now = Instant.now()
            .atZone(TimeZone.getDefault().toZoneId())
        val time = date.toLocalTime().format(DateTimeUtil.getFormatter("HH:mm"))
        val day = date.toLocalDate()
        // Branches match by exact LocalDate equality, so a date three days back falls through to
        // the else branch.
        return when (day) {
            now.toLocalDate() -> RawString(time, brand.toRelativeDateTimeStyling())
            now.minusDays(1).toLocalDate() -> MultiString(
                ", ",
                listOf(
                    RawString(time),
                    ResourceString(R.string.Date_yesterday),
                ),
                brand.toRelativeDateTimeStyling(),
            )
            now.minusDays(2).toLocalDate() -> MultiString(
                ", ",
                listOf(
                    RawString(time),
                    ResourceString(R.string.Date_dayBeforeYesterday),
                ),
                brand.toRelativeDateTimeStyling(),
            )
            else -> RawString(
                "$time, " + day.format(DateTimeUtil.getFormatter("dd-MM-yyyy")),
                brand.toRelativeDateTimeStyling(),
            )
        }
    }

    /**
     * This exhaustive when has no else branch, so adding a brand entry does not compile until it
     * gets a styling here.
     */
    fun DpgBrand.toRelativeDateTimeStyling(): ViewDataString.StylingOptions = when (this) {
        DpgBrand.DeMorgen,
        DpgBrand.Margriet,
        DpgBrand.Parool,
        DpgBrand.Trouw,
        DpgBrand.Volkskrant,
        -> ViewDataString.StylingOptions.None
        DpgBrand.Humo,
        DpgBrand.Libelle,
        -> ViewDataString.StylingOptions.Uppercase
    }
}
