/*
 * Renders a column teaser by forwarding to ColumnTeaserViewWithBackground. Callers pass
 * highlighted, which becomes the callee's showDivider, and this is the only argument that changes
 * name on the way through.
 */
package nl.pellatix.edition.feature.component.teaser

import nl.pellatix.edition.feature.component.TeaserInteraction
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
    // The arguments pass through unchanged; highlighted shows the divider above the teaser.
    ColumnTeaserViewWithBackground(
        teaser = teaser,
        sectionType = sectionType,
        onInteraction = onInteraction,
        showDivider = highlighted,
    )
}
