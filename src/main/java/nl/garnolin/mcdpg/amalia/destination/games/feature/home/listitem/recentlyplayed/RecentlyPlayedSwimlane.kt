/*
 * Turns the recently played state of the games home list into at most one lazy-list item, and
 * draws that item as a themed, titled horizontal row of game cards. The LazyListScope extension
 * maps Idle, Loading and Ready to a RecentlyPlayedStateData. It adds the item only when that data
 * reports itself visible. The composable then reads the recently played theme, shows a header and
 * passes each entry to HomeSwimlane, whose card lambda wraps clicks with the game id and position.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.recentlyplayed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.RecentlyPlayedOptionItem
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.HomeListState
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.widget.HomeSwimlane
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

/**
 * The given modifier goes to the whole section column, not to each card; cards get theirs from
 * HomeSwimlane.
 */
@Suppress("LongMethod")
fun LazyListScope.recentlyPlayedSwimlane(
    recentlyPlayed: HomeListState.Explore.RecentlyPlayed,
    onGameClick: (RecentlyPlayedGameClickEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Idle always hides the section. Loading shows it only for a positive count, so a count of 3
    // yields three skeleton items and a count of 0 hides it. Ready shows it only when there are
    // real items.
    val data = when (recentlyPlayed) {
        HomeListState.Explore.RecentlyPlayed.Idle -> {
            RecentlyPlayedStateData(showSection = false, showAsSkeleton = false)
        }

        is HomeListState.Explore.RecentlyPlayed.Loading -> {
            RecentlyPlayedStateData(
                showSection = recentlyPlayed.count > 0,
                showAsSkeleton = true,
                items = RecentlyPlayedSkeletonData.getItems(itemCount = recentlyPlayed.count),
            )
        }

        is HomeListState.Explore.RecentlyPlayed.Ready -> {
            RecentlyPlayedStateData(
                showSection = recentlyPlayed.items.isNotEmpty(),
                showAsSkeleton = false,
                items = recentlyPlayed.items,
            )
        }
    }

    // When the data is not visible, no item is added, so no header, background or padding is drawn
    // either.
    if (data.isVisible) {
        item {
            RecentlyPlayedSwimlane(
                items = data.items,
                showAsSkeleton = data.showAsSkeleton,
                onGameClick = onGameClick,
                modifier = modifier,
            )
        }
    }
}

/**
 * showAsSkeleton applies to every card at once, so a row is never a mix of skeleton and loaded
 * cards.
 */
@Composable
fun RecentlyPlayedSwimlane(
    items: ImmutableList<RecentlyPlayedOptionItem>,
    showAsSkeleton: Boolean,
    onGameClick: (RecentlyPlayedGameClickEvent) -> Unit,
    modifier: Modifier,
) {
    // One theme object supplies the width fraction, horizontal padding and colours used by both
    // header and cards, which keeps them in step.
    val theme = LocalThemeData.current.homeRecentlyPlayed

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = theme.colors.background)
            .padding(vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The header uses the same width fraction and horizontal padding as the row, so the title
        // lines up with the cards' start padding.
        Text(
            text = provideString(StringKey.Destination.Game.RecentlyPlayedHeader),
            modifier = Modifier
                .fillMaxWidth(fraction = theme.dimensions.widthFraction)
                .padding(horizontal = theme.dimensions.horizontalPaddingDp.dp)
                .padding(bottom = 5.dp),
            color = theme.colors.label,
            style = LocalThemeData.current.section.textStyles.title,
        )

        Spacer(Modifier.height(10.dp))

        // Each card is fixed at 320dp plus its start padding, and the end content padding adds the
        // same inset after the last card. A click sends the item's gameId with the index
        // HomeSwimlane passed for that card.
        HomeSwimlane(
            items = items,
            widthFraction = theme.dimensions.widthFraction,
            isLastItemMaxWidth = theme.dimensions.isLastItemMaxWidth,
            modifier = Modifier.testTag("RecentlyPlayedSwimlane"),
            contentPadding = PaddingValues(end = theme.dimensions.horizontalPaddingDp.dp),
        ) { index, item, cardModifier ->
            RecentlyPlayedItem(
                item = item,
                onGameClick = {
                    onGameClick(
                        RecentlyPlayedGameClickEvent(
                            gameId = item.gameId,
                            indexInList = index,
                        ),
                    )
                },
                modifier = cardModifier
                    .width(320.dp)
                    .padding(start = theme.dimensions.horizontalPaddingDp.dp)
                    .padding(vertical = 5.dp),
                showAsSkeleton = showAsSkeleton,
            )
        }
    }
}
