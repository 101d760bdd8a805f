package nl.pellatix.edition.teasers.domain.model.teasers.extra

import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserLabelElement
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserTitleElement

/**
 * The text laid over an image teaser.
 */
data class ImageTeaserText(
    val title: TeaserTitleElement?,
    val labels: TeaserLabelElement?,
    val alignment: PositionAlignment?,
)
