/*
 * Lays out a horizontal row of caller-drawn items between two spacers, so the first item starts
 * inset by half of the unused width fraction. Each item's width is capped and measured during
 * layout. The measured pixel width is kept in remembered state that the trailing spacer reads, so
 * a new measurement recomposes the row and resizes that spacer.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.widget

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min

@Composable
fun <T : Any> HomeSwimlane(
    items: List<T>,
    widthFraction: Float,
    isLastItemMaxWidth: Boolean,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    itemContent: @Composable (index: Int, item: T, modifier: Modifier) -> Unit,
) {
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // Starts at 0, so before any item is positioned the max-width trailing spacer is the screen
    // width minus the start offset.
    var lastItemWidthPx by remember {
        mutableIntStateOf(0)
    }

    LazyRow(
        modifier = modifier
            .fillMaxWidth(),
        contentPadding = contentPadding
    ) {
        // Example: a 400dp screen with widthFraction 0.8 gives (400 × 0.2) / 2 = 40dp of leading
        // space.
        val startSpacerWidth = (screenWidth * (1 - widthFraction)) / 2
        val screenWidth80percent = screenWidth * 0.8f

        startSpacerItem(this, startSpacerWidth)

        // Every item writes its width into the same state, so it holds the width of whichever item
        // was positioned most recently, not necessarily the final list item.
        itemsIndexed(items) { index, item ->
            itemContent(
                index,
                item,
                Modifier
                    .widthIn(max = min(320.dp, screenWidth80percent))
                    .onGloballyPositioned { layoutCoordinates ->
                        lastItemWidthPx = layoutCoordinates.size.width
                    },
            )
        }

        endSpacerItem(
            this,
            screenWidth,
            startSpacerWidth,
            lastItemWidthPx,
            isLastItemMaxWidth
        )
    }
}

/**
 * Adds one fixed-width spacer as the first entry of the row.
 */
fun startSpacerItem(scope: LazyListScope, startSpacerWidth: Dp) {
    scope.item { Spacer(Modifier.width(startSpacerWidth)) }
}

/**
 * The pixel width is converted to dp inside the item because LocalDensity can only be read during
 * composition.
 */
fun endSpacerItem(
    scope: LazyListScope,
    screenWidth: Dp,
    offset: Dp,
    lastItemWidthPx: Int,
    isLastItemMaxWidth: Boolean,
) {
    scope.item {
        val computedOffset = offset
        val nonComputedOffset = offset
        val spacerWidth = if (isLastItemMaxWidth) {
            // Continuing the example, a 320dp item on a 400dp screen with a 40dp offset gives 400
            // − 320 − 40 = 40dp, which matches the leading space.
            val lastItemWidthDp = with(LocalDensity.current) { lastItemWidthPx.toDp() }
            // If we have a last item that's the width of the screen
            // the remainder of the screen will be the last item width
            // + the computed offset set at the beginning so centre the
            // current item on the screen
            (screenWidth - lastItemWidthDp) - computedOffset
        } else {
            // If the last item is not the width of the screen just leave the same
            // spacing that was set at the front
            nonComputedOffset
        }

        Spacer(Modifier.width(spacerWidth))
    }
}
