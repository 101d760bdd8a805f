package nl.pellatix.seduction.util.extensions

import android.os.Build
import android.text.Html
import android.text.Spanned

/**
 * Processes text with HTML tags into a [Spanned] which supports styled text.
 */
fun String.toHtml(): Spanned {
    // Html.fromHtml(String, Int) exists only from API 24; flag 0 selects legacy mode.
    return if (Build.VERSION.SDK_INT >= 24)
        Html.fromHtml(this, 0)
    else
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
}
