/*
 * Draws one row of a list teaser: a column that carries read-history styling, an optional divider
 * above the row, and a clickable row holding an image and the teaser content. ImageContent chooses
 * between a numbered image and a thumbnail. It is placed before or after the content according to
 * isImageRightAligned. The divider inset is built from the same image size and spacing as the row,
 * so an inset divider lines up with the content.
 */
package nl.pellatix.edition.feed.ui.view.teasers.listteaser

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.feature.component.teaser.generic.BrandedDivider
import nl.pellatix.edition.feed.ui.view.BrandedListTeaserItemViewContent
import nl.pellatix.edition.list.teaser.ui.content.ListTeaserItemViewImage
import nl.pellatix.edition.list.teaser.ui.content.ListTeaserItemViewNumberedImage
import nl.pellatix.edition.list.teaser.ui.model.ListTeaserItemViewData
import nl.pellatix.edition.list.teaser.ui.model.hasLabelOrSubLabel
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.modifier.conditional
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.listTeaserItemDividerThickness
import nl.pellatix.edition.ui.components.system.dimensions.listTeaserItemNumberImageSize
import nl.pellatix.edition.ui.components.system.dimensions.listTeaserItemThumbnailImageSize
import nl.pellatix.edition.ui.components.system.dimensions.searchItemImageAndContentSpacing
import nl.pellatix.readhistory.ui.applyReadHistory
import nl.pellatix.readhistory.ui.rememberReadHistoryState
import nl.pellatix.ui.compose.LegacyAppTheme

/**
 * index is zero-based and serves two purposes: it suppresses the divider on the first row and
 * gives the number shown in numbered mode. showNumberBadge falls back to whatever showBadge is set
 * to.
 */
@Composable
fun ListTeaserItemView(
    item: ListTeaserItemViewData,
    imageAlignment: Alignment.Vertical = Alignment.Top,
    contentAlignment: Alignment.Vertical = Alignment.Top,
    isNumbered: Boolean,
    isCompact: Boolean = false,
    index: Int,
    insetDivider: Boolean = false,
    showBadge: Boolean = false,
    showNumberBadge: Boolean = showBadge,
    isImageRightAligned: Boolean = false,
    onItemClickListener: (ListTeaserItemViewData) -> Unit,
) {
    // The state is read through a delegate, so each recomposition sees its current value. It is
    // applied to the whole column, so the divider and the row share the same read-history styling.
    val readHistoryState by rememberReadHistoryState(item.readHistory)
    Column(
        modifier = Modifier
            .restrictedContentWidth(false)
            .applyReadHistory(readHistoryState),
    ) {
        // Thickness is resolved for the current screen size. A thickness of zero skips the
        // divider, and index 0 never gets one, so the first row has no leading line.
        val dividerThickness = AppTheme.dimensions.listTeaserItemDividerThickness.get(AppTheme.size)
        if (index > 0 && dividerThickness > 0.dp) {
            // This size must match the image that ImageContent draws: the number image size when
            // isNumbered is set, otherwise the thumbnail size.
            val imageSize = if (isNumbered) {
                AppTheme.dimensions.listTeaserItemNumberImageSize.get(AppTheme.size)
            } else {
                AppTheme.dimensions.listTeaserItemThumbnailImageSize.get(AppTheme.size)
            }
            // For example, a 72dp image with 16dp spacing gives an 88dp inset.
            val inset = imageSize + AppTheme.dimensions.searchItemImageAndContentSpacing.get(AppTheme.size)
            BrandedDivider(
                // An inset divider starts where the teaser content starts, next to the image.
                Modifier.conditional(insetDivider) {
                    // The padding goes on the image's side. With a right-aligned image, end
                    // padding makes the divider stop before the image column.
                    if (isImageRightAligned) padding(end = inset) else padding(start = inset)
                },
                LegacyAppTheme.colors.listTeaserItemDividerColor,
                dividerThickness,
            )
        }
        // The whole row is the click target, and it hands the same item back to the listener.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickableWithBounce(onClick = { onItemClickListener(item) }),
        ) {
            // The image is drawn exactly once, here or after the content. Its spacing padding sits
            // on the side that faces the content.
            if (!isImageRightAligned) {
                ImageContent(
                    isNumbered,
                    index,
                    showBadge,
                    showNumberBadge,
                    item,
                    Modifier
                        .padding(end = AppTheme.dimensions.searchItemImageAndContentSpacing.get(AppTheme.size))
                        .align(imageAlignment),
                )
            }
            // weight(1f) gives the content all the width left over after the image has been
            // measured.
            BrandedListTeaserItemViewContent(
                item,
                Modifier
                    .weight(1f)
                    .align(contentAlignment)
                    .fillMaxWidth(),
                isNumbered,
                isCompact,
            )
            if (isImageRightAligned) {
                ImageContent(
                    isNumbered,
                    index,
                    showBadge,
                    showNumberBadge,
                    item,
                    Modifier
                        .padding(start = AppTheme.dimensions.searchItemImageAndContentSpacing.get(AppTheme.size))
                        .align(imageAlignment),
                    isImageRightAligned = true,
                )
            }
        }
    }
}

@Composable
fun ImageContent(
    isNumbered: Boolean,
    index: Int,
    showBadge: Boolean,
    showNumberBadge: Boolean,
    item: ListTeaserItemViewData,
    modifier: Modifier,
    isImageRightAligned: Boolean = false,
) {
    if (isNumbered) {
        // index + 1 turns the zero-based position into the shown number, so index 0 displays 1.
        ListTeaserItemViewNumberedImage(index + 1, modifier, hasLabelOrSubLabel(item), showNumberBadge)
    } else {
        // A thumbnail uses the item's title, image and roundness flag; the index plays no part
        // here.
        ListTeaserItemViewImage(item.title, item.image, modifier, item.isImageRound)
    }
}
