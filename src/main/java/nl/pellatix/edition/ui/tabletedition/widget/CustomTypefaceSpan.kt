package nl.pellatix.edition.ui.tabletedition.widget

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Applies the given [typeface] to the spanned text, both when drawing and when measuring.
 */
class CustomTypefaceSpan(
    private val typeface: Typeface
) : MetricAffectingSpan() {

    override fun updateDrawState(ds: TextPaint) {
        updateTypeface(ds)
    }

    override fun updateMeasureState(paint: TextPaint) {
        updateTypeface(paint)
    }

    /**
     * Drawing and measuring share this so the width measured for layout matches the glyphs
     * actually drawn.
     */
    private fun updateTypeface(paint: Paint) {
        paint.typeface = typeface
    }
}
