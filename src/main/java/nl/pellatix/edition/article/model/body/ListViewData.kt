/*
 * Describes a list in the body: HTML items, each with a text style and a prefix colour, a type
 * that is ordered or unordered with an icon, each with its own style, and the gap between items.
 */
package nl.pellatix.edition.article.model.body

import androidx.compose.ui.unit.Dp
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.viewdata.ViewDataColor

/**
 * A numbered or bulleted list of HTML items.
 */
data class ListViewData(
    override val blockId: String,
    val content: List<Content>,
    val type: Type,
    val verticalSpacing: Dp,
) : BodyViewData() {

    data class Content(val html: String, val style: ResponsiveTextStyle, val prefixColor: ViewDataColor)

    sealed class Type {
        data class Ordered(val style: ResponsiveTextStyle) : Type()
        data class Unordered(val icon: String, val style: ResponsiveTextStyle) : Type()
    }
}
