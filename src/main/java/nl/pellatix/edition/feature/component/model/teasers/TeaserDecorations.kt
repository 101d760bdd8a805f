package nl.pellatix.edition.feature.component.model.teasers

import nl.pellatix.edition.teasers.domain.model.teasers.extra.DirectionalAlignment
import nl.pellatix.edition.teasers.domain.model.teasers.extra.PositionAlignment
import nl.pellatix.edition.ui.components.system.ResponsiveDimension
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.RawColor

/**
 * How a basic teaser is framed and laid out.
 */
data class Decoration(
    val backgroundColor: RawColor?,
    val heavyRuler: Boolean,
    val imagePosition: PositionAlignment,
    val textAlignment: PositionAlignment,
    val textPosition: DirectionalAlignment?,
)

/**
 * The icon laid over a teaser's image.
 */
enum class OverlayIcon { None, Video }

/**
 * Space above the label, after the sub-label and around the divider of a teaser's label row, and
 * beside and below the label.
 */
data class LabelPadding(
    val top: ResponsiveDimension = ResponsiveDimension(Spacing.x000),
    val subLabel: ResponsiveDimension = ResponsiveDimension(Spacing.x000),
    val divider: ResponsiveDimension = ResponsiveDimension(Spacing.x000),
    val horizontal: ResponsiveDimension = ResponsiveDimension(Spacing.x000),
    val bottom: ResponsiveDimension = ResponsiveDimension(Spacing.x050),
)
