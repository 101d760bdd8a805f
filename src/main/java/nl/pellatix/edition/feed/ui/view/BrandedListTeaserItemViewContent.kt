package nl.pellatix.edition.feed.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.pellatix.edition.list.teaser.ui.content.ListTeaserItemViewContentShortDividerWhenUrgent
import nl.pellatix.edition.list.teaser.ui.model.ListTeaserItemViewData

/**
 * Copies the item with label and subLabel run through the branded text mappers, so null stays
 * null. The item view data holds no image or is-new flag, so hasImage and showIsNew change nothing.
 */
@Composable
fun BrandedListTeaserItemViewContent(
        item: ListTeaserItemViewData,
        modifier: Modifier,
        hasImage: Boolean = false,
        showIsNew: Boolean = false,
) = ListTeaserItemViewContentShortDividerWhenUrgent(
        data = item.copy(
                label = item.label?.toListTeaserItemLabelString(),
                subLabel = item.subLabel?.toListTeaserItemSublabelString(),
        ),
        modifier = modifier
)
