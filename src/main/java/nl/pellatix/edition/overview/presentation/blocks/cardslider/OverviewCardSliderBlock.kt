/*
 * Adds a horizontally scrolling row of cards to a vertical lazy list, styled with the theme of the
 * block's group. overviewCardSliderBlock contributes exactly one list item: an empty placeholder
 * row when there are no cards, otherwise LazyCardSliderBlock. That composable looks up the group
 * theme and remembers one MinimumHeightState. It hands the theme, the modifier built from that
 * state and the onInteraction callback to every OverviewCardSliderItem.
 */
package nl.pellatix.edition.overview.presentation.blocks.cardslider


import nl.pellatix.edition.overview.presentation.screen.OverviewPageInteraction
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import nl.pellatix.edition.overview.presentation.model.OverviewCardSliderViewData
import nl.pellatix.edition.overview.presentation.screen.LocalGroupThemeMap
import nl.pellatix.edition.overview.presentation.screen.getOrDefaultTheme
import nl.pellatix.edition.ui.components.modifier.MinimumHeightState
import nl.pellatix.edition.ui.components.modifier.minimumHeightModifier
import nl.pellatix.edition.ui.components.screensize.horizontalPadding
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

fun LazyListScope.overviewCardSliderBlock(
    viewData: OverviewCardSliderViewData,
    onInteraction: (OverviewPageInteraction) -> Unit
) {
    // An empty slider still emits one item, a childless Row carrying the minimum-height modifier,
    // so the block keeps its slot in the outer list.
    if (viewData.items.isEmpty()) {
        item {
            val minimumHeightState = remember { MinimumHeightState() }
            Row(
                modifier = Modifier.minimumHeightModifier(
                    minimumHeightState,
                    density = LocalDensity.current
                )
            ) {
            }
        }
    } else {
        item {
            LazyCardSliderBlock(
                data = viewData,
                onInteraction = onInteraction
            )
        }
    }
}

@Composable
fun LazyCardSliderBlock(
    data: OverviewCardSliderViewData,
    onInteraction: (OverviewPageInteraction) -> Unit
) {
    // One state per slider, kept across recompositions. The modifier built from it goes to every
    // card, so all cards share the same state.
    val minimumHeightState = remember { MinimumHeightState() }
    val minHeightModifier = Modifier.minimumHeightModifier(
        minimumHeightState,
        density = LocalDensity.current
    )

    val groupThemeMap = LocalGroupThemeMap.current
    // The theme is resolved by data.groupId from the map supplied through LocalGroupThemeMap. It
    // drives both the row background and each card.
    val groupTheme = getOrDefaultTheme(groupThemeMap, data.groupId)

    // Remembering the content lambda keyed on these four values gives LazyRow the same lambda
    // until one of them changes. A change to any of them builds a new one.
    val rowContent: LazyListScope.() -> Unit = remember(
        data,
        minHeightModifier,
        groupTheme,
        onInteraction
    ) {
        {
            // Cards are keyed by uuid, so per-item state follows a card when the list changes. The
            // uuids must be unique within the slider, as LazyRow rejects duplicate keys.
            items(
                items = data.items,
                key = { item -> item.uuid }
            ) { item ->
                OverviewCardSliderItem(
                    minHeightModifier,
                    item,
                    groupTheme,
                    onInteraction,
                )
            }
        }
    }
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .animateContentSize()
            .background(color = groupTheme.background()), // Enforce theme
        contentPadding = PaddingValues(horizontal = AppTheme.size.horizontalPadding()),
        horizontalArrangement = Arrangement.spacedBy(Spacing.x200),
        content = rowContent
    )
}
