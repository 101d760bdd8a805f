package nl.pellatix.edition.ui.tabletedition.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * The divider between the section buttons: a line of one colour, [thickness] pixels wide and
 * high, so it serves a row or a column of a LinearLayout.
 */
class SimpleDividerDrawable(color: Int, private val thickness: Int) : Drawable() {

    private val paint = Paint().apply { this.color = color }

    val color: Int
        get() = paint.color

    fun setColor(color: Int) {
        paint.color = color
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRect(bounds, paint)
    }

    override fun getIntrinsicWidth(): Int = thickness

    override fun getIntrinsicHeight(): Int = thickness

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
