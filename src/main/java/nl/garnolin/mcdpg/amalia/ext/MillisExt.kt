/*
 * Converts millisecond Long values into seconds, whole minutes, a clock-style duration text or a
 * locale-formatted "d MMM yyyy" date. The minute and duration helpers both start from toSeconds.
 */
package nl.garnolin.mcdpg.amalia.ext

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.floor
import kotlin.math.roundToInt

internal fun Long.toMinutes(): Int = (toSeconds() / 60).toInt()

/**
 * Formats milliseconds as h:mm:ss, or as m:ss when shorter than an hour.
 */
internal fun Long.toHHmSS(): String {
    if (this == 0L) {
        return "0:00"
    }
    // Gives the leading zero for values under 10, so 65000 ms becomes r=65, m=1, s=5 and prints
    // "1:05".
    fun Double.format(): String = if (this < 10) "0" else ""
    val r = toSeconds().roundToInt()
    val h = floor(r / 3600.0)
    val m = floor((r % 3600) / 60.0)
    val s = floor((r % 60).toDouble())
    return (if (h > 0) "${h.toInt()}:${m.format()}" else "") +
        "${m.toInt()}:${s.format()}" +
        "${s.toInt()}"
}

internal fun Long.toDisplayDateString(locale: Locale): String {
    val format = SimpleDateFormat("d MMM yyyy", locale)
    return format.format(Date(this))
}

internal fun Long.toSeconds(): Double = this / 1000.0
