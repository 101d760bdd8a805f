/*
 * Draws a scrollable tab row that stays in step with a pager. The pager state's current page sets
 * both the selected tab and where the underline sits. Clicking a tab scrolls the pager to that
 * page, and the row then follows the new current page. The underline appears only after a delay,
 * sliding in from below.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common.tabs

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import nl.garnolin.mcdpg.amalia.common.compose.coachmark.AmaliaCoachMarkProperties
import nl.garnolin.mcdpg.amalia.common.compose.tabs.AmaliaScrollableTabRow
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

/**
 * Works with any item type: titleProducer gives each tab its label, and coachMarkProducer gives
 * its coach mark, which is disabled unless the caller supplies one.
 */
@Composable
internal fun <T> GamesDestinationTabRow(
    variantPagerState: PagerState,
    items: List<T>,
    titleProducer: (T) -> String,
    coachMarkProducer: (T) -> AmaliaCoachMarkProperties = { AmaliaCoachMarkProperties.Disabled },
) {
    val themeData = LocalThemeData.current
    val tabs = themeData.tabs
    val colors = themeData.material.colors
    // The scope is kept across recompositions so that tab clicks can run the suspending pager
    // scroll.
    val coroutineScope = rememberCoroutineScope()

    AmaliaScrollableTabRow(
        items = items,
        selectedTabIndex = variantPagerState.currentPage,
        modifier = Modifier
            .background(colors.background)
            .padding(horizontal = 20.dp),
        containerColor = colors.background,
        edgePadding = 0.dp,
        indicator = { tabPositions ->
            val indicatorVisibleState = remember { mutableStateOf(false) }
            // Show the indicator only after a short delay so it slides in
            LaunchedEffect(null) {
                // The effect's key never changes, so the delay runs once while the indicator stays
                // composed, not again on each page change.
                delay(Constants.tabIndicatorSlideInDelay)
                indicatorVisibleState.value = true
            }
            AnimatedVisibility(
                visible = indicatorVisibleState.value,
                enter = slideInVertically(initialOffsetY = { it / 2 }),
                exit = fadeOut(),
            ) {
                // The with block brings tabIndicatorOffset into scope. The pager's current page
                // must be a valid index into tabPositions, one tab per page.
                with(TabRowDefaults) {
                    SecondaryIndicator(
                        Modifier.tabIndicatorOffset(tabPositions[variantPagerState.currentPage]),
                        color = tabs.selected.colors.underline,
                    )
                }
            }
        },
        tab = { index, item, isSelected, modifier ->
            GamesDestinationTab(
                index = index,
                title = titleProducer(item),
                coachMarkData = coachMarkProducer(item),
                isSelected = isSelected,
                onClick = {
                    coroutineScope.launch {
                        // The selected tab changes only once this animation moves the pager's
                        // current page.
                        variantPagerState.animateScrollToPage(index)
                    }
                },
                modifier = modifier,
            )
        },
    )
}
