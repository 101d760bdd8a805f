/*
 * Calendar helpers that work on whole days by truncating times to local midnight.
 */
package net.pellatix.watchmen.epg.extension

import java.util.Calendar
import java.util.concurrent.TimeUnit

internal fun Calendar.rangeList(to: Calendar): List<Calendar> {
    // Each element gets its own midnight copy from day. Monday 15:00 to Wednesday 09:00 gives
    // three calendars, Monday to Wednesday; an earlier `to` gives an empty list.
    return (0..daysBetween(to)).map { day.apply { add(Calendar.DAY_OF_MONTH, it.toInt()) } }
}

/**
 * Rounding absorbs 23- or 25-hour daylight-saving days.
 */
internal fun Calendar.daysBetween(other: Calendar): Long =
    Math.round((other.day.timeInMillis - day.timeInMillis).toDouble() / TimeUnit.DAYS.toMillis(1))

internal val Calendar.day: Calendar
    get() {
        return (clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }
