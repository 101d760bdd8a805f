package nl.pellatix.edition.search.mapper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.components.system.FontSize

// The text styles and texts of a search result row. Every brand shows them alike.

fun DpgBrand.toSearchResultTitleStyle() = TextStyle(fontSize = FontSize.x100, fontWeight = FontWeight.Bold)

fun DpgBrand.toSearchResultLabelStyle() = TextStyle(fontSize = FontSize.x80, fontWeight = FontWeight.Bold)

fun DpgBrand.toSearchResultSectionStyle() = TextStyle(fontSize = FontSize.x80)

fun DpgBrand.toSearchResultDateStyle() = TextStyle(fontSize = FontSize.x80, fontWeight = FontWeight.Light)

/** A blank label or section counts as none. */
fun DpgBrand.getSearchResultLabelOrSection(text: String?): String? = text?.trim()?.takeIf { it.isNotEmpty() }

/** The day of publication in Dutch, e.g. "1 mei 2024", as the day in Amsterdam. */
fun DpgBrand.getSearchDate(publishedAt: Long?): String? = publishedAt?.let {
    SimpleDateFormat("d MMMM yyyy", Locale("nl", "NL")).apply {
        timeZone = TimeZone.getTimeZone("Europe/Amsterdam")
    }.format(Date(it))
}
