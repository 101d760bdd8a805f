package net.pellatix.watchmen.epg.util

import java.util.concurrent.TimeUnit
import net.pellatix.watchmen.epg.entity.Milliseconds

/**
 * Converts between time and pixels on the multi-channel guide's time axis: an hour is [widthPerHour]
 * pixels wide.
 */
object GuideUtils {

    private val HOUR = TimeUnit.HOURS.toMillis(1)

    var widthPerHour: Int = 0
        private set

    fun setWidthPerHour(pixels: Int) {
        widthPerHour = pixels
    }

    fun millisecondsToPixel(time: Long): Int = (time * widthPerHour / HOUR).toInt()

    fun millisecondsToPixel(start: Milliseconds, end: Milliseconds): Int =
        millisecondsToPixel(end.value) - millisecondsToPixel(start.value)

    fun Milliseconds.millisecondsToPixel(): Int = millisecondsToPixel(value)

    fun Int.pixelToMilliseconds(): Milliseconds =
        Milliseconds(if (widthPerHour == 0) 0L else toLong() * HOUR / widthPerHour)
}
