/*
 * Draws filled white dots over a SeekBar at marker positions given in the same units as max. The
 * dots stay hidden until setMarkers supplies a list, which replaces the previous markers and
 * triggers a redraw.
 */
package be.pellatix.podcast.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.SeekBar

class MarkerSeekbar : SeekBar {
    private val paint: Paint

    constructor(context: Context?) : super(context) {
        paint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        paint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        paint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }
    }

    private val markers: MutableList<Marker> = mutableListOf()

    private var showMarkers = false

    var dotDiameter = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics)

    data class Marker(val position: Long, val name: String)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!showMarkers) return
        // A max of 0 would make the pixels-per-unit scale divide by zero.
        if (max == 0) return

        // Example: width 1000, padding 50 on each side and max 3600 give 0.25 px per unit, so
        // position 1800 draws at x 500.
        val markerX = ((measuredWidth - paddingLeft - paddingRight).toFloat() / max.toFloat())
        val y = measuredHeight.toFloat() / 2
        val r = dotDiameter / 2

        markers.forEach { m ->
            val x = paddingLeft + markerX * m.position
            canvas?.run { drawCircle(x, y, r, paint) }
        }
    }

    /**
     * The items go into the view's own list, so later adds or removals on the caller's list do not
     * move the dots.
     */
    fun setMarkers(markers: List<Marker>) {
        this.markers.run {
            clear()
            addAll(markers)
        }
        showMarkers = true
        invalidate()
    }
}
