/*
 * Fragment helpers for reading date arguments and opening links.
 */
package net.pellatix.watchmen.epg.extension

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import java.util.Calendar
import net.pellatix.watchmen.epg.R
import net.pellatix.watchmen.epg.entity.Link

internal fun Fragment.calendarArgument(key: String): Lazy<Calendar> = lazy { arguments.getCalendar(key) }
/**
 * A null bundle, a missing key or a negative value all throw IllegalStateException.
 */
internal fun Bundle?.getCalendar(key: String) = this?.getLong(key, -1)?.let { if (it < 0) null else it.toCalendar() }
    ?: error("$key must be provided")

internal fun Fragment.openLink(link: Link) {
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link.url))
        startActivity(intent)
    } catch (e: Exception) {
        Toast.makeText(requireContext(), R.string.epg_error_opening_link, Toast.LENGTH_LONG).show()
        Log.e("DPPTVGuide", "Couldn't open link $link", e)
    }
}
