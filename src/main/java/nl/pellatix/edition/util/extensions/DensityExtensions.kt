package nl.pellatix.edition.util.extensions

import android.content.res.Resources

/**
 * Allows you to convert Floats to DP (Density-independent Pixels)
 */
fun Float.toDp(): Float {
    // Uses system display metrics; e.g. 30px at density 3.0 gives 10dp.
    return toFloat() / Resources.getSystem().displayMetrics.density
}

/**
 * Allows you to convert Floats to px (Pixels)
 */
fun Float.toPx(): Float {
    return this * Resources.getSystem().displayMetrics.density

}
