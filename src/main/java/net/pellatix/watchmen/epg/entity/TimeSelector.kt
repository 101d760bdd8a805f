/*
 * Links each radio button id to a named time window and turns a selector plus a base day into a
 * start and end Calendar pair. The companion's from finds a selector by its button id, and the
 * invoke operator lets a selector be called directly on a base day.
 */
package net.pellatix.watchmen.epg.entity

import androidx.annotation.IdRes
import java.util.Calendar
import net.pellatix.watchmen.epg.R

internal enum class TimeSelector(
    @IdRes
    val id: Int
) {
    NOW_AND_SOON(R.id.rbNowAndSoon),
    ALL(R.id.rbAll),
    MORNING(R.id.rbMorning),
    MIDDAY(R.id.rbMidday),
    EVENING(R.id.rbEvening);

    operator fun invoke(from: Calendar) = getTime(from)

    fun getTime(from: Calendar): Pair<Calendar, Calendar> = when (this@TimeSelector) {
        NOW_AND_SOON -> {
            // NOW_AND_SOON ignores from and uses the current time: 14:35 gives 14:00 to 20:00.
            val start = Calendar.getInstance().apply {
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val end = Calendar.getInstance().apply {
                // add carries into the next day, so 22:10 yields an end of 04:00 the following
                // day.
                add(Calendar.HOUR_OF_DAY, 6)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            start to end
        }
        ALL -> {
            // Clones leave the caller's Calendar unchanged; milliseconds are not cleared in these
            // branches, so they carry over from from.
            val start = from.clone() as Calendar
            start.set(Calendar.HOUR_OF_DAY, 6)
            start.set(Calendar.MINUTE, 0)
            start.set(Calendar.SECOND, 0)

            val end = from.clone() as Calendar
            // Adding a day before setting the hour makes the window run from 06:00 on the chosen
            // day to 06:00 the next day.
            end.add(Calendar.DAY_OF_MONTH, 1)
            end.set(Calendar.HOUR_OF_DAY, 6)
            end.set(Calendar.MINUTE, 0)
            end.set(Calendar.SECOND, 0)

            start to end
        }
        MORNING -> {
            val start = from.clone() as Calendar
            start.set(Calendar.HOUR_OF_DAY, 6)
            start.set(Calendar.MINUTE, 0)
            start.set(Calendar.SECOND, 0)

            val end = from.clone() as Calendar
            end.set(Calendar.HOUR_OF_DAY, 12)
            end.set(Calendar.MINUTE, 0)
            end.set(Calendar.SECOND, 0)
            start to end
        }
        MIDDAY -> {
            val start = from.clone() as Calendar
            start.set(Calendar.HOUR_OF_DAY, 12)
            start.set(Calendar.MINUTE, 0)
            start.set(Calendar.SECOND, 0)

            val end = from.clone() as Calendar
            end.set(Calendar.HOUR_OF_DAY, 18)
            end.set(Calendar.MINUTE, 0)
            end.set(Calendar.SECOND, 0)
            start to end
        }
        EVENING -> {
            val start = from.clone() as Calendar
            start.set(Calendar.HOUR_OF_DAY, 18)
            start.set(Calendar.MINUTE, 0)
            start.set(Calendar.SECOND, 0)

            val end = from.clone() as Calendar
            // As with ALL, the evening window ends at 06:00 on the following day rather than at
            // midnight.
            end.add(Calendar.DAY_OF_MONTH, 1)
            end.set(Calendar.HOUR_OF_DAY, 6)
            end.set(Calendar.MINUTE, 0)
            end.set(Calendar.SECOND, 0)
            start to end
        }
    }

    internal companion object {

        /**
         * Throws IllegalArgumentException when no constant has the given id, naming the id in the
         * message.
         */
        fun from(@IdRes id: Int) = values().firstOrNull { it.id == id }
            ?: throw IllegalArgumentException("$id is not a ${TimeSelector::class.java.simpleName}")
    }
}
