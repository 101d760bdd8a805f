/*
 * Describes a framed block of the body as a list of typed content pieces, each an HTML string with
 * its own responsive text style. The block also holds the frame's background variant, its
 * foreground colour and a flag for sub header dividers. Spacings keeps a separate bottom padding
 * for each content kind next to the group's outer paddings.
 */
package nl.pellatix.edition.article.model.body

import androidx.compose.ui.unit.Dp
import nl.pellatix.edition.ui.components.system.ResponsiveSpacing
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.viewdata.ViewDataColor
import nl.pellatix.edition.viewdata.ViewDataString

/**
 * A framed group of headers and paragraphs, in the brand's frame.
 */
data class GroupViewData(
    override val blockId: String,
    val content: List<Content>,
    val backgroundStyle: BackgroundStyle,
    val foregroundColor: ViewDataColor,
    val isSubHeaderDivider: Boolean,
    val spacings: Spacings,
) : BodyViewData() {

    /**
     * All three kinds carry the same two fields, so only the subtype tells a renderer which kind
     * of piece it has.
     */
    sealed class Content {
        abstract val html: ViewDataString
        abstract val style: ResponsiveTextStyle

        data class SubHeader(override val html: ViewDataString, override val style: ResponsiveTextStyle) : Content()
        data class ChapterHeader(override val html: ViewDataString, override val style: ResponsiveTextStyle) : Content()
        data class Paragraph(override val html: ViewDataString, override val style: ResponsiveTextStyle) : Content()
    }

    /**
     * One constant name here differs from the matching ArticleBrand name, so mapping the two by
     * name alone would fail for it.
     */
    enum class BackgroundStyle { Neutral, DeMorgen, HetParool, Humo, Libelle, Margriet, Trouw, Volkskrant }

    /**
     * bottomPadding is the only responsive spacing; the other paddings are fixed Dp values.
     */
    data class Spacings(
        val topPadding: Dp,
        val bottomPadding: ResponsiveSpacing,
        val subHeaderBottomPadding: Dp,
        val chapterHeaderBottomPadding: Dp,
        val paragraphBottomPadding: Dp,
        val groupBottomPadding: Dp,
    )
}
