/*
 * Renders a branded section header by forwarding the modifier, section data and optional
 * interaction callback to the thin-chevron, bottom-divider header style.
 */
package nl.pellatix.edition.feature.component.teaser

import nl.pellatix.edition.feature.component.TeaserInteraction
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.pellatix.edition.feature.component.model.SectionHeaderViewData
import nl.pellatix.edition.feature.component.teaser.sectionheader.styled.SectionHeaderViewBottomDividerThinChevron

@Composable
fun BrandedSectionHeaderView(
    modifier: Modifier,
    section: SectionHeaderViewData,
    onInteraction: ((TeaserInteraction) -> Unit)?
) {
    // The nullable callback is passed on unchanged, so handling a null callback is left to the
    // styled header.
    SectionHeaderViewBottomDividerThinChevron(modifier, section, onInteraction)
}
