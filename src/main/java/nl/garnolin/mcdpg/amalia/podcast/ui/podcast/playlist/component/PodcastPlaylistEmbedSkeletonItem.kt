/*
 * Draws a loading placeholder for one playlist embed row: a tinted play icon followed by two lines
 * of rounded bars standing in for text. The public composable lays out the row and columns, and
 * the private helper draws each bar with the same default color and shape.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.podcast.ui.R

@Composable
fun PodcastPlaylistEmbedSkeletonItem(
    modifier: Modifier = Modifier,
    color: Color = PodcastPlaylistEmbedSkeletonItemDefaults.color
) {
    // The caller's modifier gets 15dp padding on every side, and each child is spaced 10dp apart.
    Row(
        modifier = modifier.padding(15.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.mcdpg_current_audio_control_play),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = color
        )
        // With weight(1f), the bars column takes whatever width is left after the 20dp icon and
        // the 10dp gap.
        Column(
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.Top,
                modifier = Modifier.fillMaxWidth(),
            ) {
                // In this Row, the unweighted boxes are measured first, each at 10% of the row
                // width; the weighted box takes the rest. For a 300dp row: 3×30dp + 3×5dp gaps =
                // 105dp, leaving 195dp.
                PodcastPlaylistEmbedSkeletonItemBox(Modifier.fillMaxWidth(0.10f))
                PodcastPlaylistEmbedSkeletonItemBox(Modifier.weight(1f))
                PodcastPlaylistEmbedSkeletonItemBox(Modifier.fillMaxWidth(0.10f))
                PodcastPlaylistEmbedSkeletonItemBox(Modifier.fillMaxWidth(0.10f))
            }
            // The second line is a single bar at 30% of the column width.
            PodcastPlaylistEmbedSkeletonItemBox(Modifier.fillMaxWidth(0.30f))
        }
    }
}

@Composable
private fun PodcastPlaylistEmbedSkeletonItemBox(modifier: Modifier = Modifier, color: Color = PodcastPlaylistEmbedSkeletonItemDefaults.color) {
    // An empty Box has no height of its own, so defaultMinSize gives each bar 18dp. Corners of 100
    // percent are clamped to half the height, which gives each bar pill-shaped ends.
    Box(
        modifier = modifier
            .defaultMinSize(minHeight = 18.dp)
            .background(
                color,
                shape = RoundedCornerShape(100)
            )
    )
}
