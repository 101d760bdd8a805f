/*
 * The media of a content element (an image, a placeholder or a type not known here), plus the text
 * alignment values.
 */
package nl.pellatix.edition.overview.domain.model.content

import nl.pellatix.edition.image.domain.model.Image

sealed class OverviewPageMedia {
    data class AkamaiImage(val image: Image) : OverviewPageMedia()
    data object Placeholder : OverviewPageMedia()
    data object Unknown : OverviewPageMedia()
}

enum class TextAlignment { Start, Center }
