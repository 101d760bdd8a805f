package nl.pellatix.edition.feature.component.teaser

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.pellatix.edition.feature.component.model.SectionHeaderViewData
import nl.pellatix.edition.feature.component.teaser.sectionheader.styled.SectionHeaderViewBottomDividerThinChevron

/**
 * Always draws the section header with the bottom-divider, thin-chevron style. onInteraction may
 * be null.
 */
@Composable
fun BrandedSectionHeaderView(
    modifier: Modifier,
    section: SectionHeaderViewData,
    onInteraction: ((TeaserViewDataContract) -> Unit)?
) {
    SectionHeaderViewBottomDividerThinChevron(modifier, section, onInteraction)
}
