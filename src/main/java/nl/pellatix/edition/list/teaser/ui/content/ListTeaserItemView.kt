/*
 * Renders one teaser row in a list: an optional divider above it, then a clickable row that puts
 * an image (a thumbnail or a position number) on the left or right of the text content.
 * ListTeaserItemView decides the divider, the image side and which content layout to use, and
 * delegates the image choice to ImageContent. The item's read-history state is remembered and
 * applied as a modifier on the whole column, so the divider and the row share it.
 */
package nl.pellatix.edition.list.teaser.ui.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.list.teaser.ui.model.ListTeaserItemViewData
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.modifier.conditional
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.listTeaserItemDividerThickness
import nl.pellatix.edition.ui.components.system.dimensions.listTeaserItemNumberImageSize
import nl.pellatix.edition.ui.components.system.dimensions.listTeaserItemThumbnailImageSize
import nl.pellatix.edition.ui.components.system.dimensions.searchItemImageAndContentSpacing
import nl.pellatix.edition.viewdata.resources
import nl.pellatix.readhistory.ui.applyReadHistory
import nl.pellatix.readhistory.ui.rememberReadHistoryState
import nl.pellatix.ui.compose.LegacyAppTheme

/**
 * View that is rendered for a list item.
 * The list item can differ in appearance depending on the image properties.
 *
 * @param modifier [Modifier] to apply to this layout node.
 * @param viewData [ListTeaserItemViewData] with all data for the list item.
 * @param index The index
 * @param dividerIndented If the divider should be indented
 * @param onItemClickListener Lambda that is called when an item is clicked in the list
 * @param isRoundedImage Whether the image is shown rounded; defaults to [ListTeaserItemViewData.isImageRound].
 * @param vertical Vertical alignment of the content next to the image.
 */
@Composable
fun ListTeaserItemView(
    modifier: Modifier = Modifier,
    viewData: ListTeaserItemViewData,
    vertical: Alignment.Vertical = Alignment.Top,
    index: Int,
    dividerIndented: Boolean = false,
    isRoundedImage: Boolean = viewData.isImageRound,
    isImageRightAligned: Boolean = LegacyAppTheme.decorations.isImageRightAligned,
    onItemClickListener: (ListTeaserItemViewData) -> Unit,
) {
    // Keyed on the item's read history, so the state is remembered per item rather than rebuilt on
    // every recomposition.
    val readHistoryState by rememberReadHistoryState(item = viewData.readHistory)
    Column(modifier = modifier
        .applyReadHistory(
            readHistoryState,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The thickness depends on the current screen size, and a zero value turns the divider off
        // entirely.
        val dividerThickness = AppTheme.dimensions.listTeaserItemDividerThickness.get(AppTheme.size)
        // No divider goes above the first item (index 0), so dividers appear only between rows.
        if (index > 0 && dividerThickness > 0.dp) {
            // The indent equals the image width plus the image-to-content gap, so an indented
            // divider lines up with the text. For example, an 80dp thumbnail plus a 12dp gap gives
            // a 92dp indent.
            val dimensionSpace = if(viewData.isNumbered) {
                AppTheme.dimensions.listTeaserItemNumberImageSize.get(AppTheme.size)
            } else {
                AppTheme.dimensions.listTeaserItemThumbnailImageSize.get(AppTheme.size)
            } + AppTheme.dimensions.searchItemImageAndContentSpacing.get(AppTheme.size)
            HorizontalDivider(
                modifier = Modifier.conditional(condition = dividerIndented) {
                    // The indent goes on the same side as the image so that the divider skips it.
                    if (isImageRightAligned) {
                        padding(end = dimensionSpace)
                    } else {
                        padding(start = dimensionSpace)
                    }
                },
                thickness = dividerThickness,
                color = LegacyAppTheme.colors.listTeaserItemDividerColor,
            )
        }
        // The description is computed here, outside the semantics lambda, because resources() is
        // called in the composable scope.
        val itemContentDescription = viewData.contentDescription(resources())
        // clearAndSetSemantics replaces the semantics of all children, so accessibility services
        // announce the row as one element with this description. The whole row shares a single
        // click target that passes the item back.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickableWithBounce { onItemClickListener(viewData) }
                .clearAndSetSemantics { contentDescription = itemContentDescription },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This follows the data's isImageRound flag, not the isRoundedImage parameter: round
            // images are centred vertically and all others stay at the top.
            val verticalAlignmentIfNoImage =
                if (viewData.isImageRound) Alignment.CenterVertically else Alignment.Top

            // The image is placed either here or after the content, never both, so exactly one
            // image slot exists per row.
            if (!isImageRightAligned) {
                ImageContent(
                    modifier = Modifier
                        .padding(
                            end = AppTheme.dimensions.searchItemImageAndContentSpacing.get(
                                AppTheme.size
                            )
                        )
                        .align(alignment = verticalAlignmentIfNoImage),
                    isNumbered = viewData.isNumbered,
                    index = index,
                    isImageRound = viewData.isImageRound,
                    isRoundedImage = isRoundedImage,
                    data = viewData
                )
            }

            // Both content variants take weight 1f, so the text fills whatever width the image and
            // its spacing leave. The caller's vertical alignment applies to the text only.
            if (viewData.hasShortUrgencyDivider) {
                ListTeaserItemViewContentShortDividerWhenUrgent(
                    data = viewData,
                    modifier = Modifier
                        .weight(weight = 1f)
                        .align(alignment = vertical)
                        .fillMaxWidth()
                )
            } else {
                ListTeaserItemViewContentDefault(
                    data = viewData,
                    modifier = Modifier
                        .weight(weight = 1f)
                        .align(alignment = vertical)
                        .fillMaxWidth()
                )
            }

            // This mirrors the left placement but moves the spacing to the start side, so the gap
            // always sits between the image and the text.
            if (isImageRightAligned) {
                ImageContent(
                    modifier = Modifier
                        .padding(
                            start = AppTheme.dimensions.searchItemImageAndContentSpacing.get(
                                AppTheme.size
                            )
                        )
                        .align(alignment = verticalAlignmentIfNoImage),
                    isNumbered = viewData.isNumbered,
                    index = index,
                    isImageRound = viewData.isImageRound,
                    isRoundedImage = isRoundedImage,
                    data = viewData,
                    isImageRightAligned = true
                )
            }
        }
    }
}

/**
 * Chooses between a numbered badge and a picture for a teaser. A numbered item shows index + 1, so
 * index 0 displays 1, and it is marked as labelled when either label flag is set. Otherwise the
 * picture is drawn circular when either the data's round flag or the caller's isRoundedImage is
 * true, so passing false cannot square off an image the data marks as round. The picture uses the
 * title as its content description.
 */
@Composable
fun ImageContent(
    modifier: Modifier,
    isNumbered: Boolean,
    index: Int,
    isImageRound: Boolean,
    isRoundedImage: Boolean,
    data: ListTeaserItemViewData,
    isImageRightAligned:Boolean=false
) {
    if (isNumbered) {
        ListTeaserItemViewNumberedImage(
            number = index + 1,
            modifier = modifier,
            hasLabel = data.showLabel || data.showSubLabel,
        )
    } else {
        ListTeaserItemViewImage(
            contentDescription = data.title,
            data = data.image,
            modifier = modifier,
            circular = isImageRound || isRoundedImage,
        )
    }
}
