/*
 * Renders one placeholder row of the playlist list: a skeleton item, preceded by a faint divider
 * on every row but the first, so there is no line above the list.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors

/**
 * The LazyItemScope receiver means it must be called inside a lazy list item block. For example,
 * index 0 draws only the skeleton, and index 1 draws a divider first.
 */
@Composable
internal fun LazyItemScope.PodcastPlaylistEmbedSectionMainItem(index: Int) {
    // Divider between items, none above the first one
    if (index > 0) {
        // The divider is inset 16 dp on each side and is white at 20% alpha, so it stays subtle.
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = AmaliaColors.White.copy(alpha = 0.20f)
        )
    }

    PodcastPlaylistEmbedSkeletonItem(modifier = Modifier.fillMaxWidth())
}
