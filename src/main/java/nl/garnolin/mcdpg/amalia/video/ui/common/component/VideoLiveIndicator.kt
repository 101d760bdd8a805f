/*
 * Draws a rounded live badge: a small colored dot followed by a localized live label, with colors
 * and text style taken from the video theme locals.
 */
package nl.garnolin.mcdpg.amalia.video.ui.common.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.video.ui.theme.LocalVideoColors
import nl.garnolin.mcdpg.amalia.video.ui.theme.LocalVideoTypography

@Composable
fun VideoLiveIndicator(modifier: Modifier = Modifier) {
    val colors = LocalVideoColors.current
    val typography = LocalVideoTypography.current

    // Background comes before padding, so the 5dp rounded container covers the 10dp horizontal and
    // 5dp vertical inset around the content.
    Row(
        modifier = modifier
            .background(
                color = colors.container,
                shape = RoundedCornerShape(5.dp),
            )
            .padding(
                horizontal = 10.dp,
                vertical = 5.dp,
            ),
        horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 9dp dot is an empty Box drawn as a circle by its CircleShape background in the
        // liveIndicator color, and spacedBy leaves 5dp between it and the label.
        Box(
            modifier = Modifier
                .size(9.dp)
                .background(
                    color = colors.liveIndicator,
                    shape = CircleShape,
                ),
        )

        // The label text is looked up through provideString with the Media.Video.Live key instead
        // of being written out as a literal.
        Text(
            text = provideString(StringKey.Media.Video.Live),
            color = colors.content,
            style = typography.liveIndicator,
        )
    }
}
