/*
 * Passes a feed list-teaser group, its section type and its first-section flag straight to
 * ListTeaserViewDefault, adding no branded styling of its own.
 */
package nl.pellatix.edition.feed.ui.view

import androidx.compose.runtime.Composable
import nl.pellatix.edition.feed.models.groups.FeedListTeaserGroupViewData
import nl.pellatix.edition.feed.ui.view.teasers.listteaser.styled.ListTeaserViewDefault
import nl.pellatix.edition.list.teaser.ui.ListInteraction
import nl.pellatix.edition.teasers.domain.model.sections.SectionType

/**
 * Teaser interactions reach onInteraction unchanged, and this function holds no state.
 */
@Composable
fun BrandedListTeaserView(teaser: FeedListTeaserGroupViewData, onInteraction: (ListInteraction) -> Unit, sectionType: SectionType, isFirstSection: Boolean) {
    ListTeaserViewDefault(
            teaser = teaser,
            onInteraction = onInteraction,
            sectionType = sectionType,
            isFirstSection = isFirstSection,
    )
}
