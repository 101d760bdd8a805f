/*
 * Adds one lazy-list entry that draws a single bundle game row with a divider beneath it. Padding
 * and width come from the bundle dimensions in the theme.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.bundles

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
 * Clicking a row sends only that item's gameId to onGameClick. The showAsSkeleton flag goes to the
 * row unchanged.
 */
internal fun LazyListScope.gameBundleGameListItem(
    gameListItem: GameListItem,
    showAsSkeleton: Boolean,
    onGameClick: (String) -> Unit
) {
    item {
        // The theme is read inside the item so the composition local resolves during composition.
        // The widthFraction limits the row to part of the available width, so 0.5 would give half.
        val style = LocalThemeData.current.homeGameBundles.dimensions
        CommonGameListItem(
            item = gameListItem,
            themeData = LocalThemeData.current.gameItem,
            onItemClick = { onGameClick(gameListItem.gameId) },
            horizontalPadding = style.horizontalPaddingDp.dp,
            modifier = Modifier
                .testTag("ShortBundleGameListItem")
                .fillMaxWidth(style.widthFraction),
            showAsSkeleton = showAsSkeleton
        )
        // The divider is emitted inside the same item, so it scrolls and recycles together with
        // its row.
        ListItemDivider()
    }
}
