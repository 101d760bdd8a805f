/*
 * Draws one queue entry as a row: a cropped thumbnail loaded from the item's image URL, then a
 * column with the title and, for premium items only, a premium badge. Colors and the badge
 * drawable are passed in by the caller.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current.section.queue

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.audio.queue.model.AmaliaAudioQueueItem
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString

/**
 * premiumIconRes must be a drawable resource id; it is only resolved when item.isPremium is true.
 */
@Composable
internal fun CurrentAudioQueueItem(
    item: AmaliaAudioQueueItem,
    premiumIconRes: Int,
    backgroundColor: Color,
    foregroundColor: Color
) {
    // The row is tinted with the passed background color at 20% opacity, and the 10dp padding
    // surrounds both image and text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor.copy(alpha = 0.2f))
            .padding(10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The null contentDescription leaves the thumbnail out of accessibility output; Crop fills
        // the 72dp square before the 5dp rounded clip.
        AsyncImage(
            model = item.imageUrl,
            contentDescription = null,
            modifier = Modifier
                .size(72.dp)
                .clip(RoundedCornerShape(5.dp)),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.width(10.dp))
        // weight(1f) gives the text column the width left after the 72dp image and 10dp gap, so
        // long titles wrap inside the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Titles longer than two lines end in an ellipsis; the 23.4sp line height is 1.3 times
            // the 18sp font size.
            Text(
                text = item.title,
                color = foregroundColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.W700,
                lineHeight = 23.4.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // The 3dp spacer sits inside the check, so non-premium rows end at the title with no
            // extra gap.
            if (item.isPremium) {
                Spacer(modifier = Modifier.height(3.dp))
                Image(
                    painter = painterResource(id = premiumIconRes),
                    contentDescription = provideString(StringKey.Common.ContentDescription.Premium)
                )
            }
        }
    }
}
