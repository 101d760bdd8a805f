package nl.pellatix.edition.feature.component.teaser

import androidx.compose.ui.text.TextStyle
import nl.pellatix.edition.teasers.domain.model.sections.SectionType

/**
 * The teaser text style for its section: teasers in a swim lane are set a step smaller (90%),
 * list teasers at their own size.
 */
fun TextStyle.applyTeaserFontScaling(sectionType: SectionType): TextStyle = when (sectionType) {
    SectionType.DEFAULT -> this
    SectionType.SWIM_LANE_SQUARE,
    SectionType.SWIM_LANE_RECTANGLE,
    -> copy(fontSize = fontSize * 0.9f, lineHeight = lineHeight * 0.9f)
}
