package be.pellatix.podcast.extensions

import android.content.Context

/**
 * Whole dp to whole px, as Float.dp does it.
 */
fun Int.dp(context: Context) = toFloat().dp(context).toInt()
