/*
 * Paints hour marks and labels over the multi-channel guide. Each draw takes the shared axis from
 * the first visible channel row, turns the pixel shown at the axis start back into a time, and
 * rounds that down to the full local hour. It then steps one hour at a time, mapping each hour to
 * a screen position, until it passes the view's end. Each label is formatted once and cached by
 * its hour until clearCache is called.
 */
package net.pellatix.watchmen.epg.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.format.DateFormat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import net.pellatix.watchmen.epg.R
import net.pellatix.watchmen.epg.util.GuideUtils
import net.pellatix.watchmen.epg.util.GuideUtils.pixelToMilliseconds

/**
 * Draws a mark and the time at each full hour of the multi-channel guide's shared time axis.
 */
internal class HoursDecoration(private val context: Context, private val horizontal: Boolean) : RecyclerView.ItemDecoration() {

    var enabled: Boolean = true

    /**
     * Formatted labels keyed by the hour's epoch milliseconds, so scrolling does not format the
     * same hour again.
     */
    private val labels = mutableMapOf<Long, String>()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.epg_hour_mark)
        strokeWidth = context.resources.displayMetrics.density
        textSize = context.resources.displayMetrics.scaledDensity * 10
    }

    /** Drops the formatted hour labels, e.g. when the guide shows new data. */
    fun clearCache() {
        labels.clear()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With a zero width every hour maps to the same pixel, so the loop below would never pass
        // end.
        if (!enabled || GuideUtils.widthPerHour == 0) return
        val axis = TimeAxis.of(parent, horizontal) ?: return
        val hour = Calendar.getInstance().apply {
            // Rounding down can put the first mark before the axis start. For example, with 200
            // pixels per hour and an offset of 300, the time is 1.5 h, rounded to 1 h, which is
            // pixel 200, so at = start - 100 and that mark is skipped.
            timeInMillis = axis.offset.pixelToMilliseconds().value
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val end = if (horizontal) parent.width else parent.height
        while (true) {
            val at = axis.start + GuideUtils.millisecondsToPixel(hour.timeInMillis) - axis.offset
            if (at > end) break
            // Hours left of (or above) the axis start would fall over the channel header, so only
            // the line at or past start is drawn.
            if (at >= axis.start) {
                axis.drawLine(c, parent, at.toFloat(), paint)
                val label = labels.getOrPut(hour.timeInMillis) { DateFormat.getTimeFormat(context).format(hour.time) }
                // Horizontal guides put the label just right of the line at the top; vertical
                // guides put it at the left edge just above the line.
                if (horizontal) c.drawText(label, at + paint.strokeWidth * 2, paint.textSize, paint)
                else c.drawText(label, paint.strokeWidth * 2, at - paint.strokeWidth * 2, paint)
            }
            hour.add(Calendar.HOUR_OF_DAY, 1)
        }
    }
}
