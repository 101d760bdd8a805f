package nl.pellatix.edition.feed.ui.view.teasers.listteaser.styled

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.pellatix.edition.feature.component.teaser.generic.BrandedDivider
import nl.pellatix.edition.feed.models.groups.FeedListTeaserGroupViewData
import nl.pellatix.edition.list.teaser.ui.ListInteraction
import nl.pellatix.edition.list.teaser.ui.content.ListTeaserItemView
import nl.pellatix.edition.teasers.domain.model.sections.SectionType
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.ui.compose.LegacyAppTheme

/**
 * A list group of a feed section in the default style: its teasers one below the other (numbered
 * in a numbered list, each read out as one item) with dividers between them, and outside the first
 * section a divider above the first. A click reports the teaser with its one-based position. Every
 * section type shows the list alike.
 */
@Composable
fun ListTeaserViewDefault(
    teaser: FeedListTeaserGroupViewData,
    onInteraction: (ListInteraction) -> Unit,
    sectionType: SectionType,
    isFirstSection: Boolean,
) {
    Column(modifier = Modifier.padding(horizontal = Spacing.x200)) {
        BrandedDivider(color = LegacyAppTheme.colors.listTeaserItemDividerColor, visible = !isFirstSection)
        teaser.listTeaser.items.forEachIndexed { index, item ->
            ListTeaserItemView(
                viewData = item,
                index = index,
                onItemClickListener = { onInteraction(ListInteraction.ItemClick(item = it, position = index + 1)) },
            )
        }
    }
}
