/*
 * Lays out one game entry as a clickable row, with an 80 dp image on the left and a column of
 * title, subtitle and premium label beside it. Content comes from the GameListItem, while text
 * styles and the premium label resource come from the theme data. When showAsSkeleton is true, the
 * image, both texts and the label all get skeleton treatment. That lets the same layout stand in
 * while data is still loading.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.destination.games.common.premium.PremiumLabel
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameListItem
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.gameitem.GameItemThemeData

@Composable
internal fun CommonGameListItem(
    item: GameListItem,
    themeData: GameItemThemeData,
    onItemClick: () -> Unit,
    horizontalPadding: Dp,
    modifier: Modifier = Modifier,
    showAsSkeleton: Boolean = false,
    verticalPadding: Dp = 15.dp
) {
    // The caller's modifier comes first, and clickable is applied before both paddings. Because of
    // that order, the whole padded row responds to taps, not only its content.
    Row(
        modifier = modifier
            .clickable(onClick = onItemClick)
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding)
            .padding(vertical = verticalPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        GameImage(
            icon = item.icon,
            modifier = Modifier.size(80.dp).skeleton(
                isVisible = showAsSkeleton
            )
        )

        Column(
            Modifier.padding(start = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is capped at two lines with no overflow setting, so longer titles are
            // clipped rather than ellipsized like the subtitle below.
            Text(
                text = item.title,
                style = themeData.textStyles.title,
                modifier = Modifier.skeleton(
                    isVisible = showAsSkeleton
                ),
                maxLines = 2
            )
            Spacer(Modifier.size(5.dp))
            Text(
                text = item.subtitle,
                style = themeData.textStyles.subtitle,
                modifier = Modifier.skeleton(
                    isVisible = showAsSkeleton
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Spacer(Modifier.size(5.dp))
            // Whether anything shows for non-premium items is decided inside PremiumLabel, which
            // receives both isPremium and the skeleton flag.
            PremiumLabel(
                premiumLabelRes = themeData.premiumLabelRes,
                isPremium = item.isPremium,
                showAsSkeleton = showAsSkeleton
            )
        }
    }
}
