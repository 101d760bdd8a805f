/*
 * Renders a featured game list as a titled horizontal swimlane, taking its layout dimensions and
 * text styles from the theme composition local. FeaturedSwimlane draws the list title and a
 * spacer, then passes the items to HomeSwimlane. Each item is wrapped in Item, so a click becomes
 * a FeaturedGameClickEvent carrying the game id, the item's index and the list's tracking slug.
 * The same showAsSkeleton flag goes to the title and to every item.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.featured

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.games.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameListItem
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.widget.HomeSwimlane
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

@Composable
fun FeaturedSwimlane(
    gameList: GameList,
    showAsSkeleton: Boolean,
    onGameClick: (FeaturedGameClickEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    val homeFeatured = LocalThemeData.current.homeFeatured
    val section = LocalThemeData.current.section

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title uses the same widthFraction and horizontal padding that the items below
        // receive, so both follow one theme setting.
        Text(
            text = gameList.title,
            style = section.textStyles.title,
            modifier =
                Modifier
                    .fillMaxWidth(homeFeatured.dimensions.widthFraction)
                    .padding(horizontal = homeFeatured.dimensions.horizontalPaddingDp.dp)
                    .padding(top = 10.dp)
                    .padding(bottom = 5.dp)
                    .skeleton(isVisible = showAsSkeleton)
        )

        Spacer(modifier = Modifier.height(10.dp))

        // The lambda given to Item ignores the String argument. It builds the event from
        // gameListItem and the index that HomeSwimlane supplies. HomeSwimlane's itemModifier is
        // extended with padding, not replaced.
        HomeSwimlane(
            items = gameList.items,
            widthFraction = homeFeatured.dimensions.widthFraction,
            isLastItemMaxWidth = homeFeatured.dimensions.isLastItemMaxWidth,
            modifier = Modifier.testTag("FeaturedSwimlane")
        ) { index, gameListItem, itemModifier ->
            Item(gameListItem, showAsSkeleton, onGameClick = {
                onGameClick(
                    FeaturedGameClickEvent(
                        gameListItem.gameId,
                        index,
                        featuredListSlug = gameList.trackingVariables.slug
                    )
                )
            }, modifier = itemModifier.padding(horizontal = homeFeatured.dimensions.horizontalPaddingDp.dp).padding(vertical = 5.dp))
        }
    }
}

/**
 * Turns FeaturedSwimlaneItem's argument-free click into a callback that receives this item's
 * gameId.
 */
@Composable
fun Item(
    item: GameListItem,
    showAsSkeleton: Boolean,
    onGameClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    FeaturedSwimlaneItem(item, onItemClick = { onGameClick(item.gameId) }, modifier = modifier, showAsSkeleton = showAsSkeleton)
}
