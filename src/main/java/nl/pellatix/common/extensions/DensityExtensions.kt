package nl.pellatix.common.extensions

import android.content.res.Resources

/** Converts pixels to whole dp with the system display density. */
fun Int.toDp(): Int = (this / Resources.getSystem().displayMetrics.density).toInt()
