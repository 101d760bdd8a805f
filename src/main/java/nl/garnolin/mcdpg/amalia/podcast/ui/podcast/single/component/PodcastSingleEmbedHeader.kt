/*
 * Draws the header of a single-podcast embed: a 65 dp rounded cover image beside a white title
 * over a white subtitle. Only imageUrl, title and subtitle are read from PodcastSingleEmbedState,
 * so its other fields do not change this header. Centering the row vertically keeps the image
 * level with the text block whatever its height.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage

@Composable
fun PodcastSingleEmbedHeader(
    state: PodcastSingleEmbedState,
    modifier: Modifier = Modifier
) = Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.spacedBy(16.dp),
    verticalAlignment = Alignment.CenterVertically
) {
    // No content description is set; the background color fills the clipped square wherever the
    // loaded image does not draw, such as before it arrives.
    AsyncImage(
        model = state.imageUrl,
        contentDescription = null,
        modifier = Modifier
            .size(65.dp)
            .clip(RoundedCornerShape(5.dp))
            .background(PodcastSingleEmbedDefaults.imageBackgroundColor),
        contentScale = ContentScale.Crop
    )
    // The weight gives the text all the width left after the image and the 16 dp gap, and merged
    // semantics make a screen reader read title and subtitle as one item.
    Column(
        modifier = Modifier
            .weight(1f)
            .semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // A null title becomes an empty string, so the column keeps its layout; text beyond two
        // lines ends in an ellipsis.
        Text(
            text = state.title ?: "",
            modifier = Modifier.fillMaxWidth(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = TextStyle(
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        )
        Text(
            text = state.subtitle ?: "",
            modifier = Modifier.fillMaxWidth(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = TextStyle(
                color = Color.White,
                fontSize = 15.sp
            )
        )
    }
}
