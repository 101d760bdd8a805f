/*
 * Holds the span styles that markdown rendering applies to bold and italic text, with a heavier
 * bold for titles.
 */
package nl.pellatix.ui.compose

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import nl.pellatix.edition.ui.components.system.AppFontFamily

object BrandedMarkdownStyles {
    /**
     * Titles get Black weight, heavier than Bold, together with a specific font family, while
     * plain bold below only changes the weight.
     */
    val boldInTitle = SpanStyle(
        fontWeight = FontWeight.Black,
        fontFamily = AppFontFamily.PR.quarto
    )
    val bold = SpanStyle(fontWeight = FontWeight.Bold)
    val italic = SpanStyle(fontStyle = FontStyle.Italic)
}
