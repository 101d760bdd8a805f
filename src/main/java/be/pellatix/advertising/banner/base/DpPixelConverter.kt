package be.pellatix.advertising.banner.base

import android.content.Context
import kotlin.math.roundToInt

/**
 * Converts between dp and pixels with the screen density of a context.
 */
interface DpPixelConverter {
    fun dpToPx(context: Context, dp: Int): Int

    /** Null stays null. */
    fun dpToPx(context: Context, dp: Int?): Int? = dp?.let { dpToPx(context, it) }
    fun pxToDp(context: Context, px: Int): Int
}

object DefaultDpPixelConverter : DpPixelConverter {
    override fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()

    override fun pxToDp(context: Context, px: Int): Int = (px / context.resources.displayMetrics.density).roundToInt()
}
