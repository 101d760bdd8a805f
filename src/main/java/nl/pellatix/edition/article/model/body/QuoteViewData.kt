/*
 * Describes a quote block: the quote and its optional author and organisation, each a text with
 * its style and colour, plus alignment, three illustration slots and the spacings.
 * contentDescription reads the texts through the composition's resources, so it can only run
 * inside composable code.
 */
package nl.pellatix.edition.article.model.body

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import nl.pellatix.edition.ui.components.system.ResponsiveSpacing
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.viewdata.ViewDataColor
import nl.pellatix.edition.viewdata.ViewDataString

/**
 * A quote with its author and organisation, framed by the brand's illustrations.
 */
data class QuoteViewData(
    override val blockId: String,
    val content: Content,
    val author: Content?,
    val organisation: Content?,
    val textAlign: TextAlign,
    val subtextAlignment: SubTextAlignment,
    val startIllustration: Illustration,
    val topIllustration: Illustration,
    val bottomIllustration: Illustration,
    val spacings: Spacings,
) : BodyViewData() {

    /**
     * The same triple serves the quote, the author and the organisation.
     */
    data class Content(val text: ViewDataString, val style: ResponsiveTextStyle, val color: ViewDataColor)

    data class Spacings(
        val start: ResponsiveSpacing,
        val end: ResponsiveSpacing,
        val bottomQuote: ResponsiveSpacing,
        val bottomOrganisation: ResponsiveSpacing,
    )

    /**
     * Each of the three illustration slots takes a line of a given thickness, Quote, or None.
     */
    sealed class Illustration {
        data class Line(val thickness: Dp) : Illustration()
        data object Quote : Illustration()
        data object None : Illustration()
    }

    sealed class SubTextAlignment {
        data object Vertical : SubTextAlignment()
        data class Horizontal(val horizontalAlignment: Alignment.Horizontal) : SubTextAlignment()
    }

    /**
     * What a screen reader reads for the whole quote: the quote, then its author and organisation.
     */
    @Composable
    fun contentDescription(): String {
        val resources = LocalContext.current.resources
        // listOfNotNull drops a missing author or organisation; with only an author set, the
        // result is the quote text, a comma and the author, with no empty part.
        return listOfNotNull(content, author, organisation).joinToString(", ") { it.text(resources) }
    }
}
