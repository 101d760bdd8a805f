package nl.pellatix.edition.article.model.body

import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.viewdata.ViewDataString

/**
 * A paragraph of the body: HTML text with its links.
 */
data class ParagraphViewData(
    override val blockId: String,
    val html: String,
    val style: ResponsiveTextStyle,
) : BodyViewData()

/**
 * The answer of a Q&A pair.
 */
data class AnswerViewData(
    override val blockId: String,
    val html: String,
    val style: ResponsiveTextStyle,
) : BodyViewData()

/**
 * The question of a Q&A pair.
 */
data class QuestionViewData(
    override val blockId: String,
    val html: String,
    val style: ResponsiveTextStyle,
) : BodyViewData()

data class SubHeaderViewData(
    override val blockId: String,
    val content: ViewDataString,
    val style: ResponsiveTextStyle,
) : BodyViewData()
