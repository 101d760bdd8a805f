/*
 * Parses ISO date-time strings as UTC clock times, shifts them into a target zone and formats or
 * compares the result using Dutch-locale patterns. Every public formatter first calls
 * fromUtcToSystemZone and then getFormatter. A malformed input therefore surfaces as
 * IllegalArgumentException from any of them.
 */
package nl.pellatix.edition.foundation.date

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.TextStyle
import java.util.Locale

object DateTimeUtil {
    /**
     * Read once when the object initialises, so a later change to the system zone is not seen by
     * the defaults.
     */
    val defaultZone: ZoneId = ZoneId.systemDefault()

    /**
     * Compares calendar days after the zone shift: 23:30 UTC seen from a UTC+2 zone is 01:30 on
     * the following day, so it counts as today only when now is that later day.
     */
    fun isToday(
        input: String,
        zoneId: ZoneId = defaultZone,
        now: LocalDate = ZonedDateTime.now(zoneId).toLocalDate(),
    ): Boolean = input
        .fromUtcToSystemZone(zoneId)
        .toLocalDate()
        .let { day -> now == day }

    fun toDayInMonthAndYearWithTime(input: String, zoneId: ZoneId = defaultZone): String = input
        .fromUtcToSystemZone(zoneId)
        .format(getFormatter("d MMMM yyyy, HH:mm"))

    fun toDayInMonthAndYear(input: String, zoneId: ZoneId = defaultZone): String = input
        .fromUtcToSystemZone(zoneId)
        .format(getFormatter("d MMMM yyyy"))

    fun toDayOfTheWeek(input: String, zoneId: ZoneId = defaultZone): String = input
        .fromUtcToSystemZone(zoneId)
        .format(getFormatter("EEEE"))

    fun String.fromUtcToSystemZone(zoneId: ZoneId = defaultZone): ZonedDateTime {
        val parsed = try {
            LocalDateTime.parse(this, DateTimeFormatter.ISO_DATE_TIME)
        } catch (exception: DateTimeParseException) {
            throw IllegalArgumentException("Invalid input date format. Expected ISO date time.", exception)
        }

        return parsed.atZone(ZoneOffset.UTC).withZoneSameInstant(zoneId)
    }

    /**
     * Names come in DayOfWeek order, Monday to Sunday, lowercased.
     */
    fun getDutchWeekDays(): List<String> = DayOfWeek
        .entries
        .map { it.getDisplayName(TextStyle.FULL, Locale("nl", "NL", "NL")).lowercase() }

    /**
     * A new formatter is built on every call.
     */
    fun getFormatter(format: String): DateTimeFormatter =
        DateTimeFormatter.ofPattern(format, Locale("nl", "NL", "NL"))
}
