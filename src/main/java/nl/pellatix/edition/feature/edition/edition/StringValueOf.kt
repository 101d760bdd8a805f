package nl.pellatix.edition.feature.edition.edition

import nl.pellatix.edition.viewdata.ResourceString
import nl.pellatix.edition.viewdata.ViewDataString

/**
 * Wraps a string resource id with optional format arguments; null args means the string is used
 * without formatting, and no styling is applied by default.
 */
fun stringValueOf(
    resId: Int,
    args: List<Any>? = null,
    styling: ViewDataString.StylingOptions = ViewDataString.StylingOptions.None
): ResourceString = ResourceString(resId, args, styling)

/** The string resource with this id, unformatted and unstyled. */
fun Int.stringValueOf(): ResourceString = stringValueOf(this)
