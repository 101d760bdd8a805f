/*
 * Wraps a count of seconds as a DurationUnit, converting it to milliseconds and formatting it as
 * localized duration text.
 */
package net.pellatix.watchmen.epg.entity

import android.content.Context
import java.util.concurrent.TimeUnit
import net.pellatix.watchmen.epg.R

@JvmInline
value class Seconds(
    val value: Long
) : DurationUnit {

    override fun toMilliseconds(): Long = TimeUnit.SECONDS.toMillis(value)

    internal fun format(context: Context): String? {
        // No text for zero or negative durations
        if (value <= 0L) {
            return null
        }
        // Values 1 through 60 skip this block and get the less-than-a-minute text, so 60 seconds
        // does not read as one minute.
        if (value < 1L || value > 60L) {
            // From 61 to 3600 seconds minutes are truncated: 90 seconds shows 1 and 3600 shows 60.
            if (value in 61L..TimeUnit.HOURS.toSeconds(1L)) {
                return context.getString(
                    R.string.epg_details_duration_minutes_format,
                    TimeUnit.SECONDS.toMinutes(value)
                )
            }
            // Above an hour, minutes split into hours and remainder: 5430 seconds is 90 minutes,
            // shown as 1 and 30.
            val minutes = TimeUnit.SECONDS.toMinutes(value)
            return context.getString(
                R.string.epg_details_duration_hours_minutes_format,
                TimeUnit.MINUTES.toHours(minutes),
                minutes % 60
            )
        }
        return context.getString(R.string.epg_details_duration_less_than_a_minute)
    }
}
