package com.pellatix.videoplayer.amalia.ext

import android.content.res.Resources
import android.net.Uri

/**
 * This many dp in pixels.
 */
val Number.dp: Float
    get() = toFloat() * Resources.getSystem().displayMetrics.density

/**
 * The parsed Uri, or null when the string has no scheme (not a URL).
 */
fun String.toUri(): Uri? = Uri.parse(this).takeIf { !it.scheme.isNullOrEmpty() }
