package nl.pellatix.edition.feature.component.utils

import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.teasers.domain.model.sections.SectionType
import nl.pellatix.edition.teasers.domain.model.teasers.extra.PositionAlignment
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

/*
 * How a teaser sits in its section: a list teaser spans the width, a swim-lane teaser has a fixed size.
 */

val SectionType.containerVerticalPadding: Dp
    get() = if (this == SectionType.DEFAULT) Spacing.x100 else Spacing.x000

val SectionType.itemWidth: Dp?
    get() = when (this) {
        SectionType.DEFAULT -> null
        SectionType.SWIM_LANE_SQUARE -> 240.dp
        SectionType.SWIM_LANE_RECTANGLE -> 280.dp
    }

val SectionType.itemHeight: Dp?
    get() = when (this) {
        SectionType.DEFAULT -> null
        SectionType.SWIM_LANE_SQUARE -> 240.dp
        SectionType.SWIM_LANE_RECTANGLE -> 200.dp
    }

/** Width over height of a swim-lane square; the other sections keep the height of their content or item. */
val SectionType.aspectRatio: Float?
    get() = if (this == SectionType.SWIM_LANE_SQUARE) 1f else null

@JvmName("itemWidthOf")
fun SectionType.getItemWidth(): Dp? = itemWidth

@JvmName("itemHeightOf")
fun SectionType.getItemHeight(): Dp? = itemHeight

/** Start when the alignment is unknown. */
fun PositionAlignment?.toTextAlign(): TextAlign = when (this) {
    PositionAlignment.Left, null -> TextAlign.Start
    PositionAlignment.Center -> TextAlign.Center
    PositionAlignment.Right -> TextAlign.End
}

/** Matching ignores case; null or an unknown value is Start. */
fun String?.toTextAlign(): TextAlign = when (this?.uppercase()) {
    "CENTER" -> TextAlign.Center
    "RIGHT" -> TextAlign.End
    else -> TextAlign.Start
}
