/*
 * Converts dp to pixels by densityDpi/160: 10f at 480 dpi gives 30.
 */
package be.pellatix.podcast.extensions

import android.content.Context

fun Float.dp(context: Context) = this * (context.resources.displayMetrics.densityDpi / 160f)
