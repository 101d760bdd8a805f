package net.pellatix.watchmen.epg.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import net.pellatix.watchmen.epg.R
import net.pellatix.watchmen.epg.adapter.viewholder.ChannelViewHolder
import net.pellatix.watchmen.epg.util.GuideUtils

/**
 * Draws the now-line across the channel rows of the multi-channel guide, where the rows share one
 * time axis.
 */
internal class NowDecoration(context: Context, private val horizontal: Boolean) : RecyclerView.ItemDecoration() {

    var enabled: Boolean = true

    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.epg_now_line)
        strokeWidth = context.resources.displayMetrics.density * 2
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (!enabled) return
        val axis = TimeAxis.of(parent, horizontal) ?: return
        val now = axis.start + GuideUtils.millisecondsToPixel(System.currentTimeMillis()) - axis.offset
        if (now >= axis.start) axis.drawLine(c, parent, now.toFloat(), paint)
    }
}

/**
 * Where the time axis of the first visible channel row starts on screen ([start]) and which pixel of
 * the time axis is shown there ([offset]).
 */
internal class TimeAxis(val start: Int, val offset: Int, private val horizontal: Boolean) {

    fun drawLine(c: Canvas, parent: RecyclerView, at: Float, paint: Paint) {
        if (horizontal) {
            c.drawLine(at, 0f, at, parent.height.toFloat(), paint)
        } else {
            c.drawLine(0f, at, parent.width.toFloat(), at, paint)
        }
    }

    companion object {
        fun of(parent: RecyclerView, horizontal: Boolean): TimeAxis? {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val holder = parent.getChildViewHolder(child) as? ChannelViewHolder ?: continue
                val offset = holder.firstItemPosition.takeIf { it != RecyclerView.NO_POSITION } ?: continue
                val start = if (horizontal) child.left + holder.recyclerView.left else child.top + holder.recyclerView.top
                return TimeAxis(start, offset, horizontal)
            }
            return null
        }
    }
}
