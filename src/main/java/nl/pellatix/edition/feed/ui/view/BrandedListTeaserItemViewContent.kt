package nl.pellatix.edition.feed.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.pellatix.edition.list.teaser.ui.content.ListTeaserItemViewContentShortDividerWhenUrgent
import nl.pellatix.edition.list.teaser.ui.model.ListTeaserItemViewData

/**
 * Copies the item with label and subLabel run through the branded text mappers, so null stays
 * null. The hasImage and showIsNew parameters replace the item's own values and default to false.
 */
@Composable
fun BrandedListTeaserItemViewContent(
        item: ListTeaserItemViewData,
        modifier: Modifier,
        hasImage: Boolean = false,
        showIsNew: Boolean = false,
) = ListTeaserItemViewContentShortDividerWhenUrgent(
        item = item.copy(
                label = item.label?.toListTeaserItemLabelString(),
                subLabel = item.subLabel?.toListTeaserItemSublabelString(),
                hasImage = hasImage,
                showIsNew = showIsNew,
        ),
        modifier = modifier
)
