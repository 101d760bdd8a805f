/*
 * Builds an uppercased, styled AnnotatedString for a paper's title from its date string and an
 * optional title. invoke takes one of two paths: a non-blank title is split into words and
 * rendered word by word, while a null or blank title falls back to the weekday or today label
 * followed by the formatted date. Both paths use the two text styles and the today label prepared
 * once in the constructor, with the day part in bold and the rest in plain weight.
 */
package nl.pellatix.edition.feature.edition.shared.mapper

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import nl.pellatix.edition.feature.edition.R
import nl.pellatix.edition.foundation.date.DateTimeUtil
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight

class PaperTitleMapper(context: Context) {

    private val plainTitleTextStyle: TextStyle = TextStyle(
        fontFamily = AppFontFamily.Unbranded.roboto,
        fontSize = FontSize.x85,
        fontWeight = FontWeight.Normal,
        lineHeight = LineHeight.x100
    )

    private val boldTitleTextStyle: TextStyle = plainTitleTextStyle
        .copy(fontWeight = FontWeight.Bold)

    /**
     * Resolved once at construction from the passed context, so later calls reuse this same
     * string.
     */
    private val todayLabel: String = context.getString(R.string.PaperLandingPage_classicPaper_title_today)

    /**
     * isToday defaults to DateTimeUtil.isToday(date), but a caller can pass it explicitly to force
     * or suppress the today label regardless of the date.
     */
    operator fun invoke(
        date: String,
        title: String? = null,
        isToday: Boolean = DateTimeUtil.isToday(date),
    ): AnnotatedString {
        val paperDate = DateTimeUtil.toDayInMonthAndYear(date).uppercase()
        val paperDay: String = DateTimeUtil.toDayOfTheWeek(date).uppercase()
        val normalizedTitle = title?.uppercase()

        return buildAnnotatedString {
            if (!normalizedTitle.isNullOrBlank()) {
                // Splitting on single spaces means a double space yields an empty word, which is
                // appended in plain style together with its separating space.
                val words = normalizedTitle.split(" ")
                words.forEachIndexed { index, word ->
                    // A leading weekday is bold and becomes the "today" label for today's paper
                    val isDay = index == 0 && DateTimeUtil.getDutchWeekDays().contains(word.lowercase())
                    withStyle(
                        if (isDay) {
                            boldTitleTextStyle.toSpanStyle()
                        } else {
                            plainTitleTextStyle.toSpanStyle()
                        }
                    ) {
                        var updatedWord = word
                        // Example: title "zaterdag editie" with isToday true renders a bold
                        // todayLabel followed by a plain "EDITIE", provided "zaterdag" is in the
                        // weekday list.
                        if (isDay && isToday) {
                            updatedWord = todayLabel
                        }
                        append(updatedWord.uppercase())
                        // A space follows every word except the last, so the result never ends
                        // with a space added here.
                        if (index < words.size - 1) {
                            append(" ")
                        }
                    }
                }
            } else {
                // The bold span ends with the space itself, so the plain date follows after
                // exactly one gap.
                if (isToday) {
                    withStyle(boldTitleTextStyle.toSpanStyle()) {
                        append(todayLabel.uppercase())
                        append(" ")
                    }
                    withStyle(plainTitleTextStyle.toSpanStyle()) {
                        append(paperDate)
                    }
                } else {
                    withStyle(boldTitleTextStyle.toSpanStyle()) {
                        append(paperDay)
                        append(" ")
                    }
                    withStyle(plainTitleTextStyle.toSpanStyle()) {
                        append(paperDate)
                    }
                }
            }
        }
    }

    companion object
}
