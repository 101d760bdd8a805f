/*
 * Builds an AnnotatedString with one inline-content slot, plus the map that fills it. Both halves
 * share ICON_ID, so they must be handed to the same Text call together. Without the map, the
 * slot's alternate text shows instead of the icon.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common.inline

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.TextUnit

/**
 * A text with an icon in its line (after it, or before it when [iconFirst]), drawn in the text's
 * colour at the given size.
 */
object InlineIconTextFactory {

    /**
     * One icon per text, so one fixed key ties the annotation to its map entry.
     */
    private const val ICON_ID = "inlineIcon"

    data class InlineIconText(val text: AnnotatedString, val inlineContent: Map<String, InlineTextContent>)

    fun create(text: String, icon: ImageVector, textColor: Color, textSize: TextUnit, iconFirst: Boolean = false): InlineIconText {
        val annotated = buildAnnotatedString {
            if (iconFirst) appendInlineContent(ICON_ID, "[icon]")
            append(text)
            if (!iconFirst) appendInlineContent(ICON_ID, "[icon]")
        }
        /**
         * The placeholder is a textSize square, so the icon scales with the font: at 16.sp it
         * takes a 16.sp by 16.sp box, centred on the line.
         */
        val content = InlineTextContent(Placeholder(textSize, textSize, PlaceholderVerticalAlign.TextCenter)) { InlineContentIcon(textColor, icon)(it) }
        return InlineIconText(annotated, mapOf(ICON_ID to content))
    }
}
