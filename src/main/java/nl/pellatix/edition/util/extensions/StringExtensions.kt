/*
 * String helpers that style the leading words or a substring, and capitalize each space-separated
 * word.
 */
package nl.pellatix.edition.util.extensions

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan

/**
 * Applies style to the first (nrOfWords) of the String
 */
fun String.setStyleSpanOnFirstWords(styleSpan: StyleSpan, nrOfWords: Int) = SpannableString(this).apply {
    // The span end is the length of the first words rejoined by single spaces. For example, "Het
    // nieuws van vandaag" with 2 gives "Het nieuws", so the span runs from 0 to 10; a count that
    // is too large styles the whole string.
    val subString = SpannableString(split(" ").take(nrOfWords).joinToString(" "))

    setSpan(
            styleSpan,
            0,
            subString.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )
}

/**
 * Applies style to a substring in a String
 */
fun String.setStyleSpanOnSubString(styleSpan: StyleSpan, subString: String): SpannableStringBuilder = SpannableStringBuilder(this).apply {

    // Only the first match is styled; with no match the builder comes back unstyled.
    val subStartIndex = this@setStyleSpanOnSubString.indexOf(subString)

    if (subStartIndex == -1) {
        return this
    }

    setSpan(
            styleSpan,
            subStartIndex,
            subStartIndex + subString.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )
}

@JvmName("capitalizeWords")
fun String.capitalizeWords(): String = split(" ").joinToString(" ") { it.capitalize() }
