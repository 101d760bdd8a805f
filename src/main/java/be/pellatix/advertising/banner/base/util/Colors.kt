package be.pellatix.advertising.banner.base.util

import android.content.Context
import android.graphics.Color

/**
 * A "#RRGGBB"/"#AARRGGBB" colour as an Android colour; null when absent or not a colour.
 */
@Suppress("UNUSED_PARAMETER")
fun String?.toAndroidColor(context: Context): Int? =
    this?.let { runCatching { Color.parseColor(it) }.getOrNull() }
