package nl.pellatix.edition.util.extensions

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * Custom font TypefaceSpan
 */
class CustomTypefaceSpan protected constructor() : TypefaceSpan(null as String?) {
    /**
     * Custom font Typeface
     */
    @JvmField
    var newType: Typeface? = null

    /**
     * Drawing and measuring both use the same typeface, so measured widths match the drawn text.
     */
    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, newType)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, newType)

    }

    companion object {
        /**
         * Apply the custom font to Paint.
         *
         * @param paint  the paint of the TextView using this TypefaceSpan
         * @param newTypeFace  the custom typeface
         */
        fun applyCustomTypeFace(paint: Paint, newTypeFace: Typeface?) {
            // A null typeface makes the paint fall back to the default typeface.
            paint.typeface = newTypeFace
        }
    }
}
