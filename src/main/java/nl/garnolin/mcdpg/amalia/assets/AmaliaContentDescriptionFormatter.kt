/*
 * Turns a duration into text. It splits the duration into hours, minutes and seconds, fetches a
 * phrase for each nonzero part from StringProvider, and joins the phrases in that order.
 */
package nl.garnolin.mcdpg.amalia.assets

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider

class AmaliaContentDescriptionFormatter(
    private val stringProvider: StringProvider,
) {

    fun formatDuration(millis: Long) = formatDuration(millis.toDuration(DurationUnit.MILLISECONDS))

    /**
     * Fractions of a second are dropped. For example, 3,725,400 ms becomes 1 hour, 2 minutes and 5
     * seconds.
     */
    fun formatDuration(duration: Duration): String = duration.toComponents { hours, minutes, seconds, _ ->
        formatDuration(hours, minutes, seconds)
    }

    fun formatDuration(
        hours: Long,
        minutes: Int,
        seconds: Int,
    ): String {
        // hours is narrowed to Int for the key. All three keys are built even when their part is
        // zero.
        val hoursKey = StringKey.Common.ContentDescription.Duration.Hours(hours.toInt())
        val minutesKey = StringKey.Common.ContentDescription.Duration.Minutes(minutes)
        val secondsKey = StringKey.Common.ContentDescription.Duration.Seconds(seconds)

        // Zero parts are skipped, so 1 h 0 m 5 s yields two phrases joined by ", ". A zero
        // duration yields an empty string.
        return buildList<StringKey.Common.ContentDescription.Duration> {
            if (hours != 0L) {
                add(hoursKey)
            }
            if (minutes != 0) {
                add(minutesKey)
            }
            if (seconds != 0) {
                add(secondsKey)
            }
        }.joinToString(", ") { key -> stringProvider.invoke(key) }
    }
}
