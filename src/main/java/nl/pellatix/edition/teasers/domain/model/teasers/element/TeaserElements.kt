package nl.pellatix.edition.teasers.domain.model.teasers.element

import androidx.compose.ui.graphics.Color

/**
 * One building block of a teaser's content, in the order the server lays them out.
 */
sealed class AbstractTeaserElement

data class TeaserTitleElement(
    val value: String?,
    val textColor: Color?,
    val typographySet: String,
) : AbstractTeaserElement()

data class TeaserIntroElement(
    val value: String?,
    val textColor: Color?,
    val width: Float?,
) : AbstractTeaserElement()

data class TeaserLabelElement(
    val label: String?,
    val subLabel: String?,
    val labelColor: Color?,
    val subLabelColor: Color?,
    val subLabelOnNewLine: Boolean,
    val typographySet: String,
    val labelIconUrl: String?,
    val width: Float?,
) : AbstractTeaserElement()

data class TeaserImageElement(
    val image: TeaserImage?,
    val imageUrls: Map<String, String?>?,
    val width: Float?,
    val alignment: String,
) : AbstractTeaserElement()

data class TeaserImage(
    val imageSource: String?,
    val height: Int?,
    val width: Int?,
)

/**
 * The game a list teaser opens, by its id.
 */
@JvmInline
value class GameId(val value: String)
