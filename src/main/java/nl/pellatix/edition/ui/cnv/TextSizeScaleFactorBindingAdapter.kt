/*
 * Data binding sets a TextView's size to base size times factor and needs both attributes; 16 ×
 * 1.25 gives 20sp.
 */
package nl.pellatix.edition.ui.cnv

import android.widget.TextView

import androidx.databinding.BindingAdapter

object TextSizeScaleFactorBindingAdapter{

    @JvmStatic
    @BindingAdapter("defaultTextSize", "textSizeScaleFactor")
    fun setTextSizeScaleFactor(view: TextView, defaultTextSize: Float, textSizeScaleFactor: Float) {
        view.textSize = defaultTextSize * textSizeScaleFactor
    }
}
