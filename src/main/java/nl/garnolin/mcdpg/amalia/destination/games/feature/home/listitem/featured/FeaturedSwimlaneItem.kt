/*
 * Draws one game entry as a clickable row: a 96dp icon on the left, then a column with the title,
 * subtitle and premium label, all styled from the theme's game item settings. One flag,
 * showAsSkeleton, applies the skeleton modifier to the icon and both texts and is passed on to
 * PremiumLabel, so the same layout can also serve as a loading placeholder.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.featured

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
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.games.common.GameImage
import nl.garnolin.mcdpg.amalia.destination.games.common.premium.PremiumLabel
import nl.garnolin.mcdpg.amalia.destination.games.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameListItem
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

@Composable
fun FeaturedSwimlaneItem(
    item: GameListItem,
    onItemClick: () -> Unit,
    modifier: Modifier = Modifier,
    showAsSkeleton: Boolean = false
) {
    val swimlaneStyle = LocalThemeData.current.gameItem
    // The caller's modifier comes before clickable, so any padding the caller passes stays outside
    // the tappable area.
    Row(
        modifier =
        modifier
            .testTag("FeaturedSwimlaneItem")
            .clickable(onClick = onItemClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        GameImage(item.icon, Modifier.size(96.dp).skeleton(isVisible = showAsSkeleton))
        Column(
            modifier = Modifier.padding(start = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // No overflow is set, so the title is cut off after two lines without an ellipsis,
            // unlike the subtitle.
            Text(
                text = item.title,
                style = swimlaneStyle.textStyles.title,
                maxLines = 2,
                modifier = Modifier.skeleton(isVisible = showAsSkeleton)
            )
            Spacer(modifier = Modifier.size(5.dp))
            // fillMaxWidth makes the skeleton block span the whole column even when the subtitle
            // is short.
            Text(
                text = item.subtitle,
                style = swimlaneStyle.textStyles.subtitle,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.fillMaxWidth().skeleton(isVisible = showAsSkeleton)
            )
            Spacer(modifier = Modifier.size(5.dp))
            // PremiumLabel receives the flags as arguments rather than a skeleton modifier.
            PremiumLabel(swimlaneStyle.premiumLabelRes, item.isPremium, showAsSkeleton)
        }
    }
}
