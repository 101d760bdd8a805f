/*
 * Renders a group of list teasers as a title followed by its items, with an optional divider
 * placed above the title, below it, or around the items. GroupListTeaserViewContent picks the
 * layout from the title-divider variant, and AroundTitleDivider draws an L-shaped frame around the
 * item column. Both layouts reuse HorizontalTitleDivider, and every divider takes its colour from
 * dividerColor. When no items are given, nothing at all is drawn.
 */
package nl.pellatix.edition.list.teaser.ui.group

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.list.teaser.R
import nl.pellatix.edition.list.teaser.ui.content.ListTeaserItemView
import nl.pellatix.edition.list.teaser.ui.model.GroupListTeaserViewData
import nl.pellatix.edition.list.teaser.ui.model.ListTeaserItemViewData
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.RawColor

/**
 * Emits its title, dividers and items as sibling nodes with no wrapping container, so the caller's
 * layout arranges them. The same caller modifier is applied to each of these children separately.
 */
@Composable
fun GroupListTeaserViewContent(
    modifier: Modifier = Modifier,
    viewData: GroupListTeaserViewData,
    onItemClickListener: (ListTeaserItemViewData) -> Unit
) {
    // An empty group draws nothing, not even the title or its dividers.
    if (viewData.items.isEmpty()) return

    // Divider above the title
    if (viewData.titleDivider is GroupListTeaserViewData.TitleDivider.Above) {
        // The Above and Below cases add Spacing.x100 of padding on the side that faces the title.
        HorizontalTitleDivider(
            modifier = modifier.padding(bottom = Spacing.x100),
        )
    }

    // Title
    Text(
        text = viewData.title.text(),
        modifier = modifier,
        color = AppTheme.colors.textPrimary,
        style = viewData.title.style.get(AppTheme.size)
    )

    // Divider below the title
    if (viewData.titleDivider is GroupListTeaserViewData.TitleDivider.Below) {
        HorizontalTitleDivider(
            modifier = modifier.padding(top = Spacing.x100),
        )
    }

    // Items
    if (viewData.titleDivider is GroupListTeaserViewData.TitleDivider.Around) {
        // The dots are drawn on top of the divider lines, so the dividers are laid out first
        // and the items are nested inside next to them.
        AroundTitleDivider(
            modifier = modifier,
            items = viewData.items,
            onItemClickListener = onItemClickListener,
        )
    } else {
        // Plain item list without surrounding divider
        viewData.items.forEachIndexed { index, item ->
            ListTeaserItemView(
                modifier = modifier,
                viewData = item,
                index = index,
                onItemClickListener = onItemClickListener,
            )
        }
    }
}

/**
 * Draws a 2dp vertical line down the left and a horizontal line across the top, with a dots image
 * at the top-right corner. Both lines start 10dp from the top so they meet at the corner, and the
 * items sit below them.
 */
@Composable
fun AroundTitleDivider(
    modifier: Modifier,
    items: List<ListTeaserItemViewData>,
    onItemClickListener: (ListTeaserItemViewData) -> Unit,
) {
    // The IntrinsicSize.Min height gives the row the height of its content column. Without it,
    // fillMaxHeight on the left line would have no bounded height to fill.
    Row(
        modifier = modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Left-hand vertical divider line
        Box(
            modifier = Modifier
                .padding(top = 10.dp)
                .fillMaxHeight()
                .width(2.dp)
                .background(dividerColor()),
        )

        // Content
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Box draws later children over earlier ones, so the dots image covers the line. The
            // line spans 10 to 11dp from the top, and the 15dp-tall image at 3dp spans 3 to 18dp,
            // so both are centred at 10.5dp.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
                // Horizontal divider line
                HorizontalTitleDivider(
                    modifier = Modifier
                        .padding(end = 2.dp)
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                )

                // Dots on top of the line
                Image(
                    painter = painterResource(R.drawable.ic_editorial_tips_dots_divider),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 3.dp)
                        .size(width = 49.dp, height = 15.dp)
                )

                // Content
                Column {
                    // Space between the divider line and the first item
                    Spacer(modifier = Modifier.height(Spacing.x150))

                    // Item indices restart at 0 here. Items get a plain Modifier because the
                    // caller's modifier is already applied to the Row.
                    items.forEachIndexed { index, item ->
                        ListTeaserItemView(
                            modifier = Modifier,
                            viewData = item,
                            index = index,
                            onItemClickListener = onItemClickListener,
                        )
                    }
                }
            }
        }
    }
}

/**
 * A 1dp horizontal line, half the width of the 2dp vertical line in AroundTitleDivider.
 */
@Composable
fun HorizontalTitleDivider(modifier: Modifier) {
    Divider(
        modifier = modifier,
        thickness = 1.dp,
        color = dividerColor(),
    )
}

/**
 * A RawColor is built from the light and dark palettes' neutral_1000 values and invoked inside
 * composition to obtain a single Color.
 */
@Composable
fun dividerColor(): Color = RawColor(AppLightColors.neutral_1000, AppDarkColors.neutral_1000)()
