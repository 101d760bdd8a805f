package nl.garnolin.mcdpg.amalia.destination.games.feature.bundle

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.games.common.CommonGameListItem
import nl.garnolin.mcdpg.amalia.destination.games.common.ListItemDivider
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameListItem
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

/**
 * Adds a list item of type "GameListItem" to the receiving LazyListScope.
 *
 * @param gameListItem The GameListItem to display.
 * @param showAsSkeleton Whether to display the item as a skeleton.
 * @param onGameClick The callback to invoke when the user clicks on a game.
 * @param showDivider Whether to show a divider below the item.
 */
internal fun LazyListScope.bundleGameListItem(
    gameListItem: GameListItem,
    showAsSkeleton: Boolean,
    onGameClick: (String) -> Unit,
    showDivider: Boolean
) {
    // The game row and its optional divider share one lazy item, so they scroll and are recycled
    // together.
    item {
        // Theme values are read inside the item block because CompositionLocals need a composable
        // scope, which the LazyListScope extension itself lacks.
        val dimensions = LocalThemeData.current.bundlePage.dimensions
        val gameItemTheme = LocalThemeData.current.gameItem

        // widthFraction scales the available width; 0.8 on a 400dp list gives a 320dp row.
        CommonGameListItem(
            item = gameListItem,
            themeData = gameItemTheme,
            onItemClick = { onGameClick(gameListItem.gameId) },
            horizontalPadding = 20.dp,
            showAsSkeleton = showAsSkeleton,
            modifier = Modifier
                .testTag("BundleGameListItem")
                .fillMaxWidth(dimensions.widthFraction)
        )

        if (showDivider) {
            ListItemDivider()
        }
    }
}
