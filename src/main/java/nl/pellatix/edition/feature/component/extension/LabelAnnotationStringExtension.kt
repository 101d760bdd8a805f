/*
 * Adds pieces to an AnnotatedString under construction: a newline, a styled label, and an inline
 * premium marker with optional surrounding spaces. Each helper writes straight into the caller's
 * builder, so the order of calls is the order the text appears.
 */
package nl.pellatix.edition.feature.component.extension

import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.ui.components.system.colors.invoke

fun AnnotatedString.Builder.appendNewLine() {
    append("\n")
}

@Composable
fun AnnotatedString.Builder.appendLabelString(
    label: StyleableViewDataString,
    color: Color?,
    baselineShift: Float,
) {
    // A blank label adds nothing, not even an empty styled span.
    if (label.text().isNotBlank()) {
        val spanStyle = label.style.get(AppTheme.size)
        // Color is chosen in this order: the color argument, then the label's own color, then the
        // color of the style for the current screen size.
        val spanStyleWithColor = spanStyle.toSpanStyle().copy(
            color = color ?: label.color?.invoke() ?: spanStyle.color,
            baselineShift = BaselineShift(baselineShift)
        )
        withStyle(spanStyleWithColor) {
            append(label.text())
        }
    }
}

fun AnnotatedString.Builder.appendPremiumLabel(
    id: String,
    addSpaceBefore: Boolean,
    addSpaceAfter: Boolean
) {
    if (addSpaceBefore) {
        append(" ")
    }
    appendInlineContent(id)
    if (addSpaceAfter) {
        append(" ")
    }
}
