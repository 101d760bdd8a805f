package nl.pellatix.edition.ui.tabletedition.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * The line decoration after a section title: it replaces the text it covers with a line of
 * [thickness] pixels in [color] that runs from there to the right edge of the text's canvas.
 * [offset] is where the line sits within the text line, as a fraction of its height from the top.
 */
class LineSpan(
    private val offset: Float,
    private val thickness: Float,
    private val color: Int
) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        paint.measureText(text, start, end).toInt()

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val lineTop = top + (bottom - top) * offset - thickness / 2
        val oldColor = paint.color
        paint.color = color
        canvas.drawRect(x, lineTop, canvas.width.toFloat(), lineTop + thickness, paint)
        paint.color = oldColor
    }
}
