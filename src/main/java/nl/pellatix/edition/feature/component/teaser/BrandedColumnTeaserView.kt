package nl.pellatix.edition.feature.component.teaser

import androidx.compose.runtime.Composable
import nl.pellatix.edition.feature.component.model.teasers.ColumnTeaserViewData
import nl.pellatix.edition.feature.component.teaser.columnteaser.styled.ColumnTeaserViewWithBackground
import nl.pellatix.edition.teasers.domain.model.sections.SectionType

@Composable
fun BrandedColumnTeaserView(
    teaser: ColumnTeaserViewData,
    sectionType: SectionType,
    onInteraction: (TeaserInteraction) -> Unit,
    highlighted: Boolean,
) {
    // showPlayButton is always true here, so callers can't hide the play button through this
    // wrapper. The other arguments pass through unchanged.
    ColumnTeaserViewWithBackground(
        teaser = teaser,
        sectionType = sectionType,
        onInteraction = onInteraction,
        highlighted = highlighted,
        showPlayButton = true,
    )
}
