/*
 * Holds what a chapter title in the body needs to render: its text, a responsive style, space
 * above and below, alignment, and a choice of divider under it.
 */
package nl.pellatix.edition.article.model.body

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp
import nl.pellatix.edition.ui.components.system.ResponsiveSpacing
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.viewdata.ViewDataString

/**
 * A chapter title inside the body, with the space around it and the line under it.
 */
data class ChapterHeaderViewData(
    override val blockId: String,
    val text: ViewDataString,
    val chapterStyle: ResponsiveTextStyle,
    val topSpacing: ResponsiveSpacing,
    val bottomSpacing: ResponsiveSpacing,
    val bottomDivider: ChapterHeaderBottomDivider,
    val alignment: Alignment,
) : BodyViewData()

sealed class ChapterHeaderBottomDivider {
    data object None : ChapterHeaderBottomDivider()
    /**
     * Thickness and width are fixed Dp values, while the padding is the only one of the three with
     * a responsive type.
     */
    data class Divider(val thickness: Dp, val width: Dp, val padding: ResponsiveSpacing) : ChapterHeaderBottomDivider()
}
