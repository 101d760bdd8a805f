/*
 * Joins several view-data strings into one, resolving each against the given Resources and placing
 * separator between them, which by default runs the parts together.
 */
package nl.pellatix.edition.viewdata

import android.content.res.Resources

data class MultiString(
    val separator: String = "",
    val values: List<ViewDataString>,
    override val styling: ViewDataString.StylingOptions = ViewDataString.StylingOptions.None,
) : ViewDataString {
    override fun resolve(resources: Resources): String {
        return values.joinToString(separator) { it.invoke(resources) }
    }
}
