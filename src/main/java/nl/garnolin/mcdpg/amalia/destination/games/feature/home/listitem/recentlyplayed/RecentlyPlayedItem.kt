/*
 * Builds one row of the recently played swimlane and the data around it. The same row serves real
 * games and the placeholders from RecentlyPlayedSkeletonData. showAsSkeleton turns on the skeleton
 * modifier over the image and both texts. RecentlyPlayedStateData decides whether the section
 * appears at all.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.recentlyplayed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import nl.garnolin.mcdpg.amalia.common.compose.text.AmaliaLoremIpsum
import nl.garnolin.mcdpg.amalia.destination.games.common.GameImage
import nl.garnolin.mcdpg.amalia.destination.games.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.RecentlyPlayedOptionItem
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

/** A recently played game tapped, with its place in the swimlane. */
data class RecentlyPlayedGameClickEvent(val gameId: String, val indexInList: Int)

/** Whether the recently played section shows, as skeletons or not, and with which games. */
internal data class RecentlyPlayedStateData(
    val showSection: Boolean,
    val showAsSkeleton: Boolean,
    val items: ImmutableList<RecentlyPlayedOptionItem> = persistentListOf(),
) {
    /**
     * Hides the section when it is switched off, and also when the list is empty even with
     * showSection true. With the default empty items it is never visible.
     */
    val isVisible: Boolean get() = showSection && items.isNotEmpty()
}

/** Placeholder games, drawn as skeletons while the recently played games load. */
internal object RecentlyPlayedSkeletonData {
    /**
     * Makes itemCount placeholders with ids built from their index. For example, 3 gives id0 to
     * id2, while 0 gives an empty list, which RecentlyPlayedStateData treats as not visible. A
     * negative count makes List throw.
     */
    fun getItems(itemCount: Int): ImmutableList<RecentlyPlayedOptionItem> =
        List(itemCount) { RecentlyPlayedOptionItem("id$it", AmaliaLoremIpsum.short, AmaliaLoremIpsum.short, Image("", "")) }
            .toImmutableList()
}

/**
 * One recently played game: its image, title and details; tapping it calls [onGameClick].
 */
@Composable
internal fun RecentlyPlayedItem(
    item: RecentlyPlayedOptionItem,
    onGameClick: () -> Unit,
    modifier: Modifier = Modifier,
    showAsSkeleton: Boolean = false,
) {
    val style = LocalThemeData.current.gameItem
    // The whole row is one click target, in skeleton mode too; whether a tap then does anything is
    // up to onGameClick.
    Row(
        modifier = modifier.testTag("RecentlyPlayedItem").clickable(onClick = onGameClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The image is a fixed 64 dp square, and the texts start 15 dp to its right.
        GameImage(item.image, Modifier.size(64.dp).skeleton(isVisible = showAsSkeleton))
        Column(modifier = Modifier.padding(start = 15.dp)) {
            // The title keeps to one line, while the details below may take two lines and end with
            // an ellipsis.
            Text(item.title, style = style.textStyles.title, maxLines = 1, modifier = Modifier.skeleton(isVisible = showAsSkeleton))
            Text(
                item.details,
                style = style.textStyles.subtitle,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.skeleton(isVisible = showAsSkeleton),
            )
        }
    }
}
