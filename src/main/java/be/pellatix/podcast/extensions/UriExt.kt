package be.pellatix.podcast.extensions

import android.net.Uri

/**
 * The string as a Uri; a null string gives the empty Uri.
 */
fun String?.toUri(): Uri = if (this == null) Uri.EMPTY else Uri.parse(this)
