/*
 * Formats a millisecond timestamp as a Dutch long date (weekday, day, month name and year) in
 * Amsterdam time, then upper-cases the first letter of the lowercase weekday.
 */
package nl.pellatix.edition.util.dateformatting

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ArticleDateFormatterSimpleDate: ArticleDateFormatter {

    @JvmField
    val dateFormat = SimpleDateFormat("EEEE d MMMM yyyy", Locale("nl", "NL", "NL")).apply {
            timeZone = TimeZone.getTimeZone("Europe/Amsterdam")
    }

    override fun formatDateFromTimeInMilliSec(timestamp: Long): String =
            Date(timestamp).let { date ->
                dateFormat.format(date).toString().capitalize()
            }
}
